/*
 * Fills the home page's data cards from the entity list of a HealthMultiItemEntity. Each show
 * method sets the title first, then returns early if the list is empty, which leaves the value,
 * unit and time views as they were. Otherwise it writes the first record's value with its unit,
 * and that record's time in MM-dd HH:mm form. The blood oxygen, heart rate, weight, blood pressure
 * and breath cards share the private show path; the sport and sleep cards compute their own
 * values.
 */
package lenovo.thinkplus.watch.health.view.home.card

import android.widget.TextView
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ItemHolderBoBinding
import lenovo.thinkplus.watch.health.databinding.ItemHolderHeartBinding
import lenovo.thinkplus.watch.health.databinding.ItemHolderNormalBinding
import lenovo.thinkplus.watch.health.databinding.ItemHolderSleepBinding
import lenovo.thinkplus.watch.health.databinding.ItemHolderSportBinding

/**
 * 首页有数据的卡片：标题、最新一条记录的值与单位、记录时间。
 * item.entity is newest first (HomeProxy), so entity[0] is the value shown.
 */
class ShowCardHelper {

    fun showSport(binding: ItemHolderSportBinding, item: HealthMultiItemEntity) {
        binding.tvTitle.setText(R.string.home_yundongjilv)
        val data = item.entity.firstOrNull() ?: return
        // distance is in metres, shown in km with two decimals
        binding.tvValue1.text = String.format("%.2f", data.getValue("value_distance") / 1000f)
        binding.tvTip1.setText(R.string.home_unit_km)
        showTime(binding.tvTip, data)
    }

    fun showBloodOxygen(binding: ItemHolderBoBinding, item: HealthMultiItemEntity) {
        show(binding.tvTitle, binding.tvValue1, binding.tvTip1, binding.tvTip, item, R.string.home_xueyang, R.string.home_unit_percent)
    }

    fun showHeart(binding: ItemHolderHeartBinding, item: HealthMultiItemEntity) {
        show(binding.tvTitle, binding.tvValue1, binding.tvTip1, binding.tvTip, item, R.string.home_xinlv, R.string.home_unit_bpm)
    }

    fun showWeight(binding: ItemHolderNormalBinding, item: HealthMultiItemEntity) {
        show(binding.tvTitle, binding.tvValue1, binding.tvTip1, binding.tvTip, item, R.string.home_tizhong, R.string.home_unit_kg)
    }

    fun showBloodPressure(binding: ItemHolderNormalBinding, item: HealthMultiItemEntity) {
        show(binding.tvTitle, binding.tvValue1, binding.tvTip1, binding.tvTip, item, R.string.blood_pressure, R.string.home_unit_mmhg)
    }

    fun showBreath(binding: ItemHolderNormalBinding, item: HealthMultiItemEntity) {
        show(binding.tvTitle, binding.tvValue1, binding.tvTip1, binding.tvTip, item, R.string.tip_21_0628_liu_1, R.string.home_unit_breath)
    }

    /** value_duration is in minutes: hours in tvValue1, minutes in tvValue2 */
    fun showSleep(binding: ItemHolderSleepBinding, item: HealthMultiItemEntity) {
        binding.tvTitle.setText(R.string.home_shuimian)
        val data = item.entity.firstOrNull() ?: return
        // Unlike the other cards, sleep sums value_duration over every record in the list, while
        // the time shown is still that of the first record.
        val minutes = item.entity.sumOf { it.getValue("value_duration") }
        binding.tvValue1.text = (minutes / 60).toString()
        binding.tvTip1.setText(R.string.home_unit_hour)
        // Example: records of 300 and 130 minutes sum to 430, shown as 7 hours and 10 minutes.
        binding.tvValue2.text = (minutes % 60).toString()
        binding.tvTip2.setText(R.string.home_unit_min)
        showTime(binding.tvTip, data)
    }

    private fun show(title: TextView, value: TextView, unit: TextView, time: TextView,
                     item: HealthMultiItemEntity, titleRes: Int, unitRes: Int) {
        title.setText(titleRes)
        val data = item.entity.firstOrNull() ?: return
        // The value is printed exactly as read, with no unit conversion or rounding.
        value.text = data.getValue("value").toString()
        unit.setText(unitRes)
        showTime(time, data)
    }

    private fun showTime(view: TextView, data: HealthData) {
        // Record times are in seconds, so they are multiplied by 1000 to give milliseconds for
        // DateUtil.
        view.text = DateUtil.toString(data.time * 1000, "MM-dd HH:mm")
    }
}
