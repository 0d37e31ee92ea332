/*
 * Mutable, Serializable goal holder that is built empty and filled in after construction;
 * currentValue is the only number that starts as null rather than zero.
 */
package lenovo.thinkplus.common.network.entity.goal

import java.io.Serializable

/**
 * 年度目标；goalLocalIcon 为图标（Glide 可加载的对象），goalColor 为颜色资源
 */
class GoalBean : Serializable {
    var goalType: Int = 0
    var currentValue: Float? = null
    var goalValue: Float = 0f
    var initialValue: Float = 0f
    var goalName: String? = null
    var goalLocalIcon: Any? = null
    var goalColor: Int = 0
    var goalUnit: String = ""
    var keepNum: Int = 0
}
