/*
 * Renders one market app as a grid cell with its icon, name and install-state badge, and is used
 * both by the more-apps grid and by each category row. isInstall chooses the badge as in the game
 * list but without a divider: 0 hides it, while -1, 1 and 2 pick background, colour and text, and
 * 2 adds the update icon.
 */
package lenovo.thinkplus.feature.device.appmarket.adpater

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import lenovo.thinkplus.common.network.entity.device.AppMarketEntity
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ItemAppMarketItemBinding

class AppMarketItemAdapter: BaseAdapter<AppMarketEntity, ItemAppMarketItemBinding>(ItemAppMarketItemBinding::inflate) {
    override fun convert(holder: BaseViewHolder<ItemAppMarketItemBinding>, item: AppMarketEntity) {
        Glide.with(context).load(item.icon).into(holder.binding.ivIcon)

        holder.binding.tvName.text = item.name

        if (item.isInstall == 0){
            holder.binding.llState.visibility = View.GONE
        } else {
            holder.binding.llState.visibility = View.VISIBLE
            // Both views are reset on each bind because a recycled cell may still show the update
            // icon from a previous item whose value was 2.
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
    }

}
