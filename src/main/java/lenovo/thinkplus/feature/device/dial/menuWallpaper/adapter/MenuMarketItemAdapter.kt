/*
 * Binds one wallpaper cell: its image, its title, and a status label whose text depends on the
 * entity's setupStatus, type, price and dollar fields and on the user's VIP flag. Tapping the cell
 * passes the entity id to the optional listener, which is read when the click happens.
 */
package lenovo.thinkplus.feature.device.dial.menuWallpaper.adapter

import android.widget.TextView
import lenovo.thinkplus.common.network.entity.menubg.MenuWallpaperEntity
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commonui.databinding.ItemMarketMenuListBinding
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R

class MenuMarketItemAdapter(list: MutableList<MenuWallpaperEntity>) :
    BaseAdapter<MenuWallpaperEntity, ItemMarketMenuListBinding>(
        ItemMarketMenuListBinding::inflate,
        list
    ) {
    var listener: OnMenuClickListener? = null
    override fun convert(holder: BaseViewHolder<ItemMarketMenuListBinding>, item: MenuWallpaperEntity) {
        ImageUtil.load(context, item.imgUrl, holder.binding.ivImage)
        holder.binding.tvTitle.text = item.wallpaperName
        val iGoMarket = holder.binding.tvTip
        showState(iGoMarket, item)
        holder.itemView.setOnClickListener {
            listener?.onClick(item.id)
        }
    }

    private fun showState(iGoMarket: TextView, queryDataBean: MenuWallpaperEntity) {
        // The checks run in order: setupStatus 1 wins. Otherwise type decides between a formatted
        // price and a resource text that VIP users may see replaced.
        if (queryDataBean.setupStatus == 1) {
            iGoMarket.text = context.getString(R.string.tip77)
        } else {
            if (queryDataBean.type != 1) {
                // The price gets two decimals after the escaped prefix, so 12.5 becomes "12.50".
                // The default locale is used, so the decimal separator can vary.
                val str = String.format("\uffe5 %.2f", queryDataBean.price)
                iGoMarket.text = str
            } else {
                iGoMarket.text = context.getString(R.string.dial_new_not_install)
                if (UserDao.isVip()) {
                    // The text is replaced only when dollar or price is positive; a VIP with both
                    // at zero keeps the earlier resource text.
                    if (queryDataBean.dollar > 0 || queryDataBean.price > 0) {
                        iGoMarket.text = context.getString(R.string.tip_21_0623_03)
                    }
                }

            }
        }
    }

    //设置点击事件
    public interface OnMenuClickListener {
        fun onClick(menuId: Long)
    }


}
