/*
 * Binds each SectorView.Bean into a row that shows an activity icon, a localized activity name and
 * the item's progress as a percentage. The bean's type string picks the icon and the name. A type
 * other than the five listed sets none of the three views, so a recycled holder keeps whatever it
 * showed before.
 */
package lenovo.thinkplus.feature.health.adapter

import lenovo.thinkplus.commonui.view.SectorView
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.AdapterActiveHeatBinding

class ActiveHeatAdapter :
    BaseAdapter<SectorView.Bean, AdapterActiveHeatBinding>(AdapterActiveHeatBinding::inflate) {
    override fun convert(
        holder: BaseViewHolder<AdapterActiveHeatBinding>,
        item: SectorView.Bean
    ) {
        with(holder.binding) {
            // Matching is on exact strings. For example, a Bean with type "walk_percent" and
            // progress 35 shows the walk icon, the walk name and "35%".
            when (item.type) {
                "run_percent" -> {
                    ivActiveIcon.setImageResource(R.drawable.ic_strength_run)
                    tvActiveName.text = context.getString(R.string.sport_paobu)
                    // Progress is shown as-is with a percent sign appended, with no scaling or
                    // rounding, so a value of 0.5 would read "0.5%".
                    tvActiveValue.text = (item.progress.toString() + "%")

                }

                "other_percent" -> {
                    ivActiveIcon.setImageResource(R.drawable.ic_strength_other)
                    tvActiveName.text = context.getString(R.string.device_other_title)
                    tvActiveValue.text = (item.progress.toString() + "%")
                }

                "train_percent" -> {
                    ivActiveIcon.setImageResource(R.drawable.ic_strength_train)
                    tvActiveName.text = context.getString(R.string.active_strength_train)
                    tvActiveValue.text = (item.progress.toString() + "%")
                }

                "cycle_percent" -> {
                    ivActiveIcon.setImageResource(R.drawable.ic_strength_bike)
                    tvActiveName.text = context.getString(R.string.sport_qixing)
                    tvActiveValue.text = (item.progress.toString() + "%")

                }

                "walk_percent" -> {
                    ivActiveIcon.setImageResource(R.drawable.ic_strength_walk)
                    tvActiveName.text = context.getString(R.string.sport_buxing)
                    tvActiveValue.text = (item.progress.toString() + "%")
                }
            }

        }
    }

}
