/*
 * Shows the alarm list: each row gets a zero-padded time, a tip line made of the alarm text plus
 * its repeat days, and its switch state. Row taps and user switch flips go to the callback from
 * setCallBack, and are dropped if none is set.
 */
package lenovo.thinkplus.feature.device.adapter

import lenovo.thinkplus.common.temp.model.ClockModel
import lenovo.thinkplus.commonui.utils.CommonUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ItemClockBinding

/**
 * 闹钟列表
 */
class ClockAdapter : BaseAdapter<ClockModel, ItemClockBinding>(ItemClockBinding::inflate) {
    private var callBack: OnClockAdapterCallBack? = null
    fun setCallBack(listener: OnClockAdapterCallBack) {
        callBack = listener
    }

    override fun convert(viewHolder: BaseViewHolder<ItemClockBinding>, clockModel: ClockModel) {
        // %02d pads both fields, so hour 7 and min 5 display as 07:05.
        viewHolder.binding.tvTime.text = String.format("%02d:%02d", clockModel.hour, clockModel.min)
        //闹钟显示重复及提示内容
        val tip = StringBuilder()
        tip.append(clockModel.tip).append(" ")
        val repeat = clockModel.repeat.toCharArray()
        // repeat is a string of '0'/'1' flags; a '1' in the first position appends the
        // device_tip_1049 text alone and skips the per-day names.
        if (repeat[0] == '1') {
            tip.append(context.getString(R.string.device_tip_1049))
        } else {
            // After reversing, index n maps to CommonUtil.getWeekStr(n + 1), so "0000011" becomes
            // "1100000" and appends the names for 1 and 2.
            repeat.reverse()
            for (n in repeat.indices) {
                if (repeat[n] == '1' && n <= 7) {
                    tip.append(CommonUtil.getWeekStr(n + 1,context))
                }
            }
        }
        viewHolder.binding.tvTip.text = tip.toString()
        viewHolder.binding. mSwitch.isChecked = clockModel.isOpen

        //单条点击事件
        viewHolder.binding.root.setOnClickListener {
            callBack?.onClickItem(getItemPosition(clockModel), clockModel)
        }

        // The isPressed check ignores changes made by code, such as the isChecked assignment
        // above, which would otherwise fire the still-attached listener from an earlier bind with
        // that row's old model.
        viewHolder.binding. mSwitch.setOnCheckedChangeListener { buttonView, _ ->
            if (!buttonView.isPressed) {
                return@setOnCheckedChangeListener
            }
            callBack?.onChangeSwitch(clockModel)
        }
    }

    /**
     * 接口事件
     */
    interface OnClockAdapterCallBack {
        //点击单条
        fun onClickItem(position: Int, clockModel: ClockModel?)
        //改变闹钟开关状态
        fun onChangeSwitch(clockModel: ClockModel?)
    }
}
