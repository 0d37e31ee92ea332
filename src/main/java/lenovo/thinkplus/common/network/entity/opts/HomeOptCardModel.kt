/*
 * Fixed ids and type, while hideTime is mutable and stays zero until set.
 */
package lenovo.thinkplus.common.network.entity.opts

/**
 * 首页运营卡片；hideTime 为用户隐藏它的时间（毫秒）
 */
class HomeOptCardModel(val id: Int, val type: Int, val firmwareId: Int) {
    var hideTime: Long = 0
}
