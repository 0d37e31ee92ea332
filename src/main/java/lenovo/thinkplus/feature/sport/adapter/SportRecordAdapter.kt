/*
 * Binds one SportData per row: the sport's name from SportTypeHelp, the start time, and either a
 * distance or the duration. startTime is in epoch seconds, so it is scaled to milliseconds for
 * DateUtils, which formats both date and time in the device's locale.
 */
package lenovo.thinkplus.feature.sport.adapter

import android.text.format.DateUtils
import lenovo.thinkplus.common.utils.NumberUtils
import lenovo.thinkplus.commonui.utils.UnitConvertUtils
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.commponent.module.sport.SportTypeHelp
import lenovo.thinkplus.feature.sport.R
import lenovo.thinkplus.feature.sport.databinding.ItemSportRecordBinding
import lenovo.thinkplus.feature.sport.utils.SportUtils

/**
 * Rows of the sport list: sport name, start date and time, distance in the user's unit (or the
 * duration when the session has no distance).
 */
class SportRecordAdapter : BaseAdapter<SportData, ItemSportRecordBinding>(ItemSportRecordBinding::inflate) {

    override fun convert(holder: BaseViewHolder<ItemSportRecordBinding>, item: SportData) {
        val ctx = holder.binding.root.context
        holder.binding.tvName.setText(SportTypeHelp.getSportIdName(item.type))
        holder.binding.tvTime.text = DateUtils.formatDateTime(
            ctx, item.startTime * 1000L, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME
        )
        // Only a positive distance is shown as a distance; 0 shows the duration instead, for
        // example 3725 s as 01:02:05.
        holder.binding.tvValue.text = if (item.distance > 0) {
            val metric = UnitConvertUtils.getUnit() == 1
            // distance is in metres; 5230 becomes 5.23 here.
            val km = item.distance / 1000f
            NumberUtils.formatNumberToStr(UnitConvertUtils.Km2Mile(km).toDouble(), 2) + " " +
                ctx.getString(if (metric) R.string.unit_gongli else R.string.mile)
        } else {
            SportUtils.formatDate(item.duration)
        }
    }
}
