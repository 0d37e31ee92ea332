/*
 * Wraps one home card's data for the multi-type list: type is returned as itemType and so selects
 * the layout, while dataType separately selects which measurement is shown.
 */
package lenovo.thinkplus.watch.health.view.home.card

import com.chad.library.adapter.base.entity.MultiItemEntity
import lenovo.thinkplus.commponent.module.data.HealthData
import java.io.Serializable

class HealthMultiItemEntity(
    var dataType: Int,
    var type: Int,
    var entity: MutableList<HealthData> = ArrayList<HealthData>(),
    var otherEntity: Any? = null
) :
    Serializable, MultiItemEntity {

    /**
     * Computed on every read, so reassigning type changes the layout at the next bind.
     */
    override val itemType get() = type

    /**
     * Reports the record count rather than the records themselves.
     */
    override fun toString(): String {
        return "HealthMultiItemEntity(entity=${entity.size}, dataType=$dataType, type=$type, itemType=$itemType)"
    }

    companion object {
        /**
         * Layout keys are plain ints that must stay distinct by hand; this one is negative, and
         * SLEEP_LAYOUT (3) is declared out of numeric order.
         */
        const val EDIT_LAYOUT = -1
        //正常数据布局
        const val NORMAL_LAYOUT = 0
        //无数据布局
        const val NONE_LAYOUT = 1
        //大的无数据布局
        const val BIG_NONE_LAYOUT = 2
        const val VALID_LAYOUT = 4
        //温度数据
        const val TEMPERATURE_LAYOUT = 5
        //血糖
        const val BLOOD_SUGAR_LAYOUT = 6
        //压力数据
        const val PRESSURE_LAYOUT = 7
        //经期
        const val MENSTRUAL_LAYOUT = 8
        //运动
        const val SPORT_LAYOUT = 9
        //睡眠数据
        const val SLEEP_LAYOUT = 3
        //年终健康报告
        const val ANNUAL_REPORT = 10
        //健康彩虹图
        const val ACTIVE_RAINBOW = 11
        //卡片广告
        const val CARD_AD = 12
        //血氧数据
        const val BO_LAYOUT = 13
        //心率数据
        const val HEART_LAYOUT = 14
    }
}
