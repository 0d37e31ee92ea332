package lenovo.thinkplus.feature.sport.bean

/**
 * One cell of a session summary: what it shows (TYPE_*), the value as text and its unit;
 * sportType is set for the rows that only some sports have.
 */
class SportInfoBean(val type: Int, val value: String, val unit: String = "") {
    var sportType: Int = 0

    companion object {
        const val TYPE_TIME = 0
        const val TYPE_CALORIE = 1
        const val TYPE_AVG_PACE = 2
        const val TYPE_AVG_SPEED = 3
        const val TYPE_AVG_STEP_FREQUENCY = 4
        const val TYPE_AVG_STRIDE = 5
        const val TYPE_STEP = 6
        const val TYPE_AVG_HEART = 7
        const val TYPE_SKIP_COUNT = 8
        const val TYPE_SKIP_STOP_COUNT = 9
        const val TYPE_SKIP_STOP_BEFORE_COUNT = 10
        const val TYPE_SKIP_MAX_COMBO_COUNT = 11
        const val TYPE_PADDLE_COUNT = 12
        const val TYPE_PADDLE_FREQUENCY = 13
        const val TYPE_PADDLE_PULL_TIME = 14
        const val TYPE_PADDLE_COLLECT_TIME = 15
    }
}
