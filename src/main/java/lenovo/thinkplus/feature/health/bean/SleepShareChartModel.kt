package lenovo.thinkplus.feature.health.bean

import lenovo.thinkplus.commonui.chart.data.SleepTypeData
import java.io.Serializable

/**
 * A night's sleep report to share: who and when (timeStamp seconds), the score (0-100) and its
 * wording, the total minutes, each stage's percent and wording, the naps, and the stages in time
 * order for the day chart.
 */
class SleepShareChartModel(
    val avatar: String?,
    val nickName: String?,
    val timeStamp: Long,
    val score: Int,
    val percentDesc: String?,
    val totalSleepDuration: Int,
    val shortWrite: String?,
    val longWrite: String?,
    val deepPercent: Int,
    val shallowPercent: Int,
    val awakePercent: Int,
    val remPercent: Int,
    val deepSleepDesc: String?,
    val shallowSleepDesc: String?,
    val remSleepDesc: String?,
    val awakeSleepDesc: String?,
    private val mNapList: List<SleepTypeData>,
    val sleepData: List<SleepStage>,
) : Serializable {
    fun getmNapList(): List<SleepTypeData> = mNapList

    /** One stretch of one stage (SleepBean's sleepType codes). */
    class SleepStage(val sleepType: Int, val span: SleepTypeData) : Serializable
}
