/*
 * Tells whether a goal type's value takes one decimal place.
 */
package lenovo.thinkplus.feature.user.goals.util

object GoalsUtils {

    /**
     * 距离（1 跑步、4 骑行）和体重（5）保留一位小数，步数（2）和次数（3）为整数
     */
    fun isDecimal(goalType: Int) = goalType == 1 || goalType == 4 || goalType == 5
}
