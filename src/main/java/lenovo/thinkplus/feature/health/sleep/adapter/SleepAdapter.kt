/*
 * Binds SleepBean items into ItemSleepBinding cards, one card per sleep stage. convert reads
 * item.sleepType to choose a card background color and a label string, and getSleepDuration turns
 * the minute count into the duration text. Types 1, 2, 3, 4 and 17 map to light_sleep, deep_sleep,
 * string_rem, wake and sleep_nap. Any other value matches no branch and sets nothing on the row.
 */
package lenovo.thinkplus.feature.health.sleep.adapter

import android.content.Context

import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.bean.SleepBean
import lenovo.thinkplus.feature.health.databinding.ItemSleepBinding

class SleepAdapter :
    BaseAdapter<SleepBean, ItemSleepBinding>(ItemSleepBinding::inflate) {


    override fun convert(holder: BaseViewHolder<ItemSleepBinding>, item: SleepBean) {
        // Every branch sets the same three views and differs only in its hex color and label
        // resource. Color.parseColor accepts these literal "#RRGGBB" strings and throws
        // IllegalArgumentException on a malformed one, so a new stage needs a well-formed color
        // string plus all three assignments.
        when (item.sleepType) {
            1 -> {
                holder.binding.lightSleepDistributionCardview.setCardBackgroundColor(
                    android.graphics.Color.parseColor(
                            "#3460FE"
                        )
                    )
                holder.binding.lightSleepDistributionTv.text =
                    getSleepDuration(item.sleepDuration, context)
                holder.binding.lightSleepDistributionDesc.text =
                    context.getString(R.string.light_sleep)
            }

            2 -> {
                holder.binding.lightSleepDistributionCardview.setCardBackgroundColor(
                    android.graphics.Color.parseColor(
                            "#9B56FC"
                        )
                    )
                holder.binding.lightSleepDistributionTv.text =
                    getSleepDuration(item.sleepDuration, context)
                holder.binding.lightSleepDistributionDesc.text =
                    context.getString(R.string.deep_sleep)
            }

            3 -> {
                holder.binding.lightSleepDistributionCardview.setCardBackgroundColor(
                    android.graphics.Color.parseColor(
                            "#049FFD"
                        )
                    )
                holder.binding.lightSleepDistributionTv.text =
                    getSleepDuration(item.sleepDuration, context)
                holder.binding.lightSleepDistributionDesc.text =
                    context.getString(R.string.string_rem)
            }

            4 -> {
                holder.binding.lightSleepDistributionCardview.setCardBackgroundColor(
                    android.graphics.Color.parseColor(
                            "#01D8B1"
                        )
                    )
                holder.binding.lightSleepDistributionTv.text =
                    getSleepDuration(item.sleepDuration, context)
                holder.binding.lightSleepDistributionDesc.text =
                    context.getString(R.string.wake)
            }
            17 -> {
                holder.binding.lightSleepDistributionCardview.setCardBackgroundColor(
                    android.graphics.Color.parseColor(
                            "#FEB034"
                        )
                    )
                holder.binding.lightSleepDistributionTv.text =
                    getSleepDuration(item.sleepDuration, context)
                holder.binding.lightSleepDistributionDesc.text =
                    context.getString(R.string.sleep_nap)
            }
        }
    }


    /**
     * Always prints both parts, even when one is zero, unlike the formatters in the nap and radio
     * adapters. For example, 45 gives "0" + shuimian_xiaoshi + "45" + shuimian_fenzhong, and 130
     * gives "2" and "10" with the same resources. Integer division and remainder split the minute
     * count.
     */
    private fun getSleepDuration(duration: Int, context: Context): String {
        val h = (duration / 60).toString()
        val m = (duration % 60).toString()

        return h + context.getString(R.string.shuimian_xiaoshi) + m + context.getString(
            R.string.shuimian_fenzhong
        )
    }
}
