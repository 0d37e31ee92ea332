/*
 * Renders one row per MenuWallpaperHome: a style-name header above a three-column vertical grid of
 * that style's wallpapers. Clicks on the "more" view and on grid cells go to the single optional
 * listener. That listener is read when the click happens, so it may be set after binding.
 */
package lenovo.thinkplus.feature.device.dial.menuWallpaper.adapter

import androidx.recyclerview.widget.GridLayoutManager
import lenovo.thinkplus.common.network.entity.menubg.MenuWallpaperHome
import lenovo.thinkplus.commonui.databinding.ItemMenuListLayoutBinding
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder

class MenuMarketHomeAdapter :
    BaseAdapter<MenuWallpaperHome, ItemMenuListLayoutBinding>(ItemMenuListLayoutBinding::inflate) {
    var listener: MyClickListener? = null
    override fun convert(holder: BaseViewHolder<ItemMenuListLayoutBinding>, item: MenuWallpaperHome) {
        holder.binding.tvMenuTypeName.text = item.styleName
        // A new child adapter and layout manager are made on every bind, so a recycled row never
        // keeps the previous style's grid or child listener.
        val adapter = MenuMarketItemAdapter(item.voList.toMutableList())
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        holder.binding.rvMenu.layoutManager = layoutManager
        holder.binding.rvMenu.adapter = adapter
        holder.binding.clMore.setOnClickListener {
            listener?.onClickMore(item.styleId, item.styleName)
        }
        adapter.listener = object : MenuMarketItemAdapter.OnMenuClickListener {
            override fun onClick(menuId: Long) {
                listener?.onClickItem(menuId)
            }
        }
    }


    public interface MyClickListener {
        fun onClickMore(styleId: Int, styleName: String)
        fun onClickItem(menuId: Long)
    }
}
