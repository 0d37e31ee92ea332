/*
 * One AI dial style with a mutable select flag that starts false.
 */
package lenovo.thinkplus.common.network.entity.aigc

/**
 * AI 表盘风格
 */
class AiDialBean(val icon: String, val name: String?) {
    var select: Boolean = false
}
