/*
 * One dial style image with a mutable isSelect flag that starts false.
 */
package lenovo.thinkplus.common.network.entity.device

class DialStyleModel(val imgUrl: String?) {
    var isSelect: Boolean = false
}
