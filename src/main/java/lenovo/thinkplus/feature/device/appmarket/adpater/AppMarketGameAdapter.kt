/*
 * Renders a market app as a list row with icon, name, type, summary and an install-state badge,
 * and draws a divider under every row except the last. isInstall chooses the badge: 0 hides it,
 * while -1, 1 and 2 each set their own background, text colour and string, and 2 also shows the
 * update icon.
 */
package lenovo.thinkplus.feature.device.appmarket.adpater

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import lenovo.thinkplus.common.network.entity.device.AppMarketEntity
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ItemAppMarketGameBinding

class AppMarketGameAdapter
    : BaseAdapter<AppMarketEntity, ItemAppMarketGameBinding>(ItemAppMarketGameBinding::inflate) {
    override fun convert(holder: BaseViewHolder<ItemAppMarketGameBinding>, item: AppMarketEntity) {
        Glide.with(context).load(item.icon).into(holder.binding.ivIcon)

        holder.binding.tvName.text = item.name
        holder.binding.tvType.text = item.type
        holder.binding.tvSummary.text = item.summary

        // The early return skips the divider code below, so the divider is set here as well.
        if (item.isInstall == 0){
            holder.binding.llState.visibility = View.GONE
            holder.binding.line.visibility = if (getItemPosition(item) != getItemCount() - 1) View.VISIBLE else View.GONE
            return
        } else {
            holder.binding.llState.visibility = View.VISIBLE
            // These are reset before the state branch because a recycled row may still show the
            // update icon from an earlier item whose value was 2.
            holder.binding.tvState.visibility = View.VISIBLE
            holder.binding.ivUpdate.visibility = View.GONE
            if (item.isInstall == -1){
                holder.binding.llState.background = context.getDrawable(R.drawable.shape_fff1e6_r999)
                holder.binding.tvState.setTextColor(Color.parseColor("#FF7300"))
                holder.binding.tvState.text = context.getString(R.string.tip56)
            } else if (item.isInstall == 1){
                holder.binding.llState.background = context.getDrawable(R.drawable.shape_f6f6f6_r999)
                holder.binding.tvState.setTextColor(Color.parseColor("#999999"))
                holder.binding.tvState.text = context.getString(R.string.tip77)
            } else if (item.isInstall == 2){
                holder.binding.llState.background = context.getDrawable(R.drawable.shape_fff1e6_r999)
                holder.binding.tvState.setTextColor(Color.parseColor("#FF7300"))
                holder.binding.tvState.text = context.getString(R.string.tip52)
                holder.binding.ivUpdate.visibility = View.VISIBLE
            }
        }

        // With 5 items, positions 0 to 3 get the line, and position 4, which equals getItemCount()
        // - 1, does not.
        if (getItemPosition(item) !=  getItemCount() - 1){
            holder.binding.line.visibility = View.VISIBLE
        } else {
            holder.binding.line.visibility = View.GONE
        }
    }
}
