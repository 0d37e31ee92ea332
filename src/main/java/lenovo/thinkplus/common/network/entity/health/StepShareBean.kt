/*
 * The outer class only groups the nested image holder and its selection flag.
 */
package lenovo.thinkplus.common.network.entity.health

/**
 * 步数分享
 */
class StepShareBean {

    /**
     * 分享背景图
     */
    class StepShareDetailBean(val img: String) {
        var select: Boolean = false
    }
}
