/*
 * Binds SleepRadio items into ItemSleepRadioBinding rows that each show one sleep metric, an
 * explanation and a rating. convert first resets the row's visibility and then branches on
 * sleepType. Types 0 to 4 build a title from a prefix chosen by isDay plus titleValue, set a fixed
 * description and grade titleValue through setStatusText. Type 17 shows a duration from
 * getSleepDuration instead of a grade, or hides the row when the value is not positive. For every
 * item, ivRight's visibility follows showMore.
 */
package lenovo.thinkplus.feature.health.sleep.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.bean.SleepRadio
import lenovo.thinkplus.feature.health.databinding.ItemSleepRadioBinding

class SleepRadioAdapter :
    BaseAdapter<SleepRadio, ItemSleepRadioBinding>(ItemSleepRadioBinding::inflate) {


    override fun convert(
        holder: BaseViewHolder<ItemSleepRadioBinding>,
        item: SleepRadio
    ) {

        // These three views are set back to VISIBLE on every bind because the type-17 branch may
        // hide them, and a holder can later be bound to a different item.
        holder.binding.clRoot.visibility = View.VISIBLE
        holder.binding.viewLine.visibility = View.VISIBLE
        holder.binding.tvSleepDesc.visibility = View.VISIBLE
        when (item.sleepType) {
            0 -> {
                val title = StringBuilder()
                // Here titleValue is in minutes. For example, 450 gives the prefix, then "7" +
                // shuimian_xiaoshi + "30" + shuimian_fenzhong.
                title.append(if (item.isDay) context.getString(R.string.night_sleep) else context.getString(R.string.day_avg_night_sleep))
                    .append(item.titleValue / 60)
                    .append(context.getString(R.string.shuimian_xiaoshi))
                    .append(item.titleValue % 60)
                    .append(context.getString(R.string.shuimian_fenzhong))

                holder.binding.tvSleepTitle.text = title.toString()
                holder.binding.tvSleepDesc.text = context.getString(R.string.sleep_info_1)
                // Above 600 rates 1, below 360 rates 2, and 360 to 600 inclusive rates 0, so the
                // 450 example rates 0.
                when {
                    item.titleValue > 600 -> {
                        setStatusText(1, holder.binding.tvSleepState)
                    }

                    item.titleValue < 360 -> {
                        setStatusText(2, holder.binding.tvSleepState)
                    }

                    else -> {
                        setStatusText(0, holder.binding.tvSleepState)
                    }
                }
            }
            1 -> {
                val title = StringBuilder()
                // For types 1 to 4, titleValue is appended as a whole number with a '%' sign, so
                // 48 shows "48%" after the prefix.
                title.append(if (item.isDay) context.getString(R.string.shuimian_qianshuibili) else context.getString(R.string.day_avg_shallow_sleep_radio))
                    .append(item.titleValue)
                    .append('%')

                holder.binding.tvSleepTitle.text = title.toString()
                holder.binding.tvSleepDesc.text = context.getString(R.string.sleep_info_12)
                // This ratio has no low grade: 55 or less rates 0, and anything higher rates 1.
                when {
                    item.titleValue <= 55 -> {
                        setStatusText(0, holder.binding.tvSleepState)
                    }

                    else -> {
                        setStatusText(1, holder.binding.tvSleepState)
                    }
                }
            }
            2 -> {

                val title = StringBuilder()
                title.append(if (item.isDay) context.getString(R.string.shuimian_shenshuibili) else context.getString(R.string.day_avg_deep_sleep_radio))
                    .append(item.titleValue)
                    .append('%')

                holder.binding.tvSleepTitle.text = title.toString()
                holder.binding.tvSleepDesc.text = context.getString(R.string.sleep_info_7)

                // Above 60 rates 1, below 20 rates 2, and 20 to 60 inclusive rates 0.
                when {
                    item.titleValue > 60 -> {
                        setStatusText(1, holder.binding.tvSleepState)
                    }

                    item.titleValue < 20 -> {
                        setStatusText(2, holder.binding.tvSleepState)
                    }

                    else -> {
                        setStatusText(0, holder.binding.tvSleepState)
                    }
                }

            }

            3 -> {
                val title = StringBuilder()
                title.append(if (item.isDay) context.getString(R.string.shuimian_rembili) else context.getString(R.string.day_avg_rem_radio))
                    .append(item.titleValue)
                    .append('%')

                holder.binding.tvSleepTitle.text = title.toString()
                holder.binding.tvSleepDesc.text = context.getString(R.string.sleep_info_rem)

                // 10 to 30 inclusive rates 0 and above 30 rates 1. The else branch takes values
                // below 10 with grade 2, so 8 rates 2.
                when {
                    item.titleValue >= 10 && item.titleValue <= 30 -> {
                        setStatusText(0, holder.binding.tvSleepState)
                    }

                    item.titleValue > 30 -> {
                        setStatusText(1, holder.binding.tvSleepState)
                    }

                    else -> {
                        setStatusText(2, holder.binding.tvSleepState)
                    }
                }
            }

            4 -> {
                val title = StringBuilder()
                title.append(if (item.isDay) context.getString(R.string.shuimian_qingxingbili) else context.getString(R.string.day_avg_awake_radio))
                    .append(item.titleValue)
                    .append('%')

                holder.binding.tvSleepTitle.text = title.toString()
                holder.binding.tvSleepDesc.text = context.getString(R.string.sleep_info_16)
                // More than 10 rates 1, and 10 or less rates 0.
                when {
                    item.titleValue > 10 -> {
                        setStatusText(1, holder.binding.tvSleepState)
                    }

                    item.titleValue <= 10 -> {
                        setStatusText(0, holder.binding.tvSleepState)
                    }

                    else -> {
                        setStatusText(0, holder.binding.tvSleepState)
                    }
                }
            }

            17 -> {
                // A zero or negative value hides clRoot and viewLine and leaves the other views as
                // the reset above set them.
                if (item.titleValue <= 0) {
                    holder.binding.clRoot.visibility = View.GONE
                    holder.binding.viewLine.visibility = View.GONE
                } else {
                    holder.binding.tvSleepTitle.text = context.getString(R.string.shuimian_ave_nap)
                    // Unlike types 0 to 4, tvSleepState holds the formatted nap length rather than
                    // a grade, and setStatusText is not called. tvSleepDesc shows item.desc and is
                    // hidden again when that text is null or empty.
                    holder.binding.tvSleepState.text =
                        getSleepDuration(item.titleValue, context)
                    holder.binding.tvSleepDesc.text = item.desc
                    holder.binding.tvSleepDesc.visibility =
                        if (TextUtils.isEmpty(item.desc)) View.GONE else View.VISIBLE
                }
            }
        }

        // INVISIBLE rather than GONE keeps the arrow's space, so the row keeps the same layout
        // whether or not showMore is set.
        holder.binding.ivRight.visibility = if (item.showMore) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Leaves out a zero hours or minutes part. For example, 75 gives "1" + shuimian_xiaoshi + "15"
     * + shuimian_fenzhong, 60 gives only the hours part, and 0 would give an empty string, though
     * the type-17 caller passes only positive values.
     */
    private fun getSleepDuration(duration: Int, context: Context): String {
        val h = duration / 60
        val m = duration % 60

        val sb = StringBuilder()
        if (h > 0) {
            sb.append(h.toString() + context.getString(R.string.shuimian_xiaoshi))
        }
        if (m > 0) {
            sb.append(m.toString() + context.getString(R.string.shuimian_fenzhong))
        }
        return sb.toString()
    }

    /**
     * Grade 0 sets bp_level_normal in color_75D26D, 1 sets to_high in color_EC6657, and 2 sets
     * to_low in color_4EACFF, with colors resolved through ContextCompat.getColor. Any other grade
     * leaves the text and its color unchanged.
     */
    private fun setStatusText(status: Int, textView: TextView) {
        when (status) {
            0 -> {
                textView.text = context.getString(R.string.bp_level_normal)
                textView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_75D26D
                    )
                )
            }

            1 -> {
                textView.text = context.getString(R.string.to_high)
                textView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_EC6657
                    )
                )
            }

            2 -> {
                textView.text = context.getString(R.string.to_low)
                textView.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_4EACFF
                    )
                )
            }
        }
    }
}
