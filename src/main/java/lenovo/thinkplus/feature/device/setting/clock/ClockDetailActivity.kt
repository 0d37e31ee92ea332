/*
 * Edits one alarm and hands it back through the activity result. The alarm comes from the
 * clockModel extra, or is a fresh ClockModel when that extra is absent. Its 8-character repeat
 * string is unpacked into a 7-entry day list that is given to ClockBottomAdapter, and save later
 * reads that same list and packs it back. The menu button saves. The delete row, hidden when
 * position is -1, returns only the position. Back finishes without setting a result.
 */
package lenovo.thinkplus.feature.device.setting.clock

import android.app.Activity
import android.content.Intent
import android.view.View
import java.io.Serializable
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.temp.model.ClockModel
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commonui.utils.CommonUtil
import lenovo.thinkplus.feature.device.adapter.ClockBottomAdapter
import lenovo.thinkplus.feature.device.databinding.ActivityClockDetailBinding

/**
 * Adds (extra position -1) or edits (position, clockModel) one alarm: time, label and the week days
 * it repeats on. Saving returns RESULT_OK with position and the alarm; deleting returns RESULT_OK
 * with position only.
 */
@Suppress("DEPRECATION")
class ClockDetailActivity : BaseActivity<NoViewModel, ActivityClockDetailBinding>() {

    /**
     * -1 marks a new alarm; any other value is returned unchanged in the result so the caller can
     * match it.
     */
    private var position = -1
    private var clockModel = ClockModel()

    override fun initViews() {
        position = intent.getIntExtra("position", -1)
        (intent.getSerializableExtra("clockModel") as ClockModel?)?.let { clockModel = it }
        mBinding.timePicker.setIs24HourView(true)
        mBinding.timePicker.hour = clockModel.hour
        mBinding.timePicker.minute = clockModel.min
        mBinding.etTip.setText(clockModel.tip)

        // Week day d (0 Monday … 6 Sunday) is repeat character 7 - d; character 0 is "every day".
        val selected = (0 until 7).map { if (clockModel.repeat.getOrNull(7 - it) == '1') 1 else 0 }.toMutableList()
        // Labels come from getWeekStr for 1 to 7, lining up with the selected list's indexes 0 to
        // 6.
        val adapter = ClockBottomAdapter((1..7).map { CommonUtil.getWeekStr(it, this) }.toMutableList())
        adapter.setSelect(selected)
        adapter.setOnItemClickListener { _, _, index -> adapter.clickSelect(index) }
        mBinding.rvRepeat.adapter = adapter

        mBinding.tvDelete.visibility = if (position == -1) View.GONE else View.VISIBLE
        mBinding.tvDelete.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra("position", position))
            finish()
        }
        mBinding.mTopBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                save(selected)
            }
        })
    }

    /**
     * Rebuilds repeat from all zeros, so days cleared in the list are also cleared in the string.
     * For example, only Monday (index 0) and Sunday (index 6) set characters 7 and 1, giving
     * "01000001". Character 0 becomes '1' only when all seven days are on, giving "11111111".
     */
    private fun save(selected: List<Int>) {
        val repeat = CharArray(8) { '0' }
        selected.forEachIndexed { day, on -> if (on == 1) repeat[7 - day] = '1' }
        if (selected.all { it == 1 }) repeat[0] = '1'
        clockModel.hour = mBinding.timePicker.hour
        clockModel.min = mBinding.timePicker.minute
        clockModel.tip = mBinding.etTip.text.toString()
        clockModel.repeat = String(repeat)
        // The cast selects the Serializable overload of putExtra; a delete result differs from
        // this one only by lacking the clockModel extra.
        setResult(Activity.RESULT_OK, Intent().putExtra("position", position).putExtra("clockModel", clockModel as Serializable))
        finish()
    }
}
