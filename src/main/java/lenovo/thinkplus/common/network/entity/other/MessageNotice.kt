/*
 * Holds a mutable title and an isShow value kept as Int, not Boolean.
 */
package lenovo.thinkplus.common.network.entity.other

data class MessageNotice(

    var isShow: Int,
    var title:String
)
