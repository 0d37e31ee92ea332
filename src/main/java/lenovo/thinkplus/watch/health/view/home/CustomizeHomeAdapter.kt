/*
 * Binds home-card models into a draggable list, mapping each card's numeric type to an icon and a
 * title. A position field chooses between a delete icon and a plus icon. The delete view's id is
 * registered for child clicks, so the adapter's owner receives its taps separately from row
 * clicks, and DraggableModule adds drag reordering.
 */
package lenovo.thinkplus.watch.health.view.home

import com.blankj.utilcode.util.Utils
import com.chad.library.adapter.base.module.DraggableModule

import lenovo.thinkplus.common.storage.model.HomeCardModel
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ItemCustomizehomeBinding

class CustomizeHomeAdapter(data: MutableList<HomeCardModel>? = null) : BaseAdapter<HomeCardModel, ItemCustomizehomeBinding>(
    ItemCustomizehomeBinding::inflate, data), DraggableModule {

    init {
        // Routes taps on ivDel to the child-click listener that the owner sets, and keeps them out
        // of the row's item click.
        addChildClickViewIds(R.id.ivDel)
    }

    override fun convert(holder: BaseViewHolder<ItemCustomizehomeBinding>, item: HomeCardModel) {
        // Types 0–12 and 14 each map to an icon resource and a string read through the application
        // context. Type 13 and any other value fall to else, which gives resource id 0 and the
        // heart-rate title. For example, type 13 shows the home_xinlv text with icon id 0.
        val data:Pair<Int, String> = when (item.type) {
            0 -> Pair(
                R.drawable.ic_home_c_sport,
                Utils.getApp().getString(R.string.home_yundongjilv)
            )
            1 -> Pair(
                R.drawable.ic_home_c_sleep, Utils.getApp().getString(R.string.home_shuimian)

            )
            2 -> Pair(
                R.drawable.ic_home_c_heart, Utils.getApp().getString(R.string.home_xinlv)
            )
            3 -> Pair(
                R.drawable.ic_home_c_weight, Utils.getApp().getString(R.string.home_tizhong)
            )
            4 -> Pair(
                R.drawable.ic_home_c_bp, Utils.getApp().getString(R.string.blood_pressure)

            )
            5 -> Pair(
                R.drawable.ic_home_c_bo, Utils.getApp().getString(R.string.home_xueyang)
            )
            6 -> Pair(
                R.drawable.ic_home_c_bs, Utils.getApp().getString(R.string.tip_21_0427_06)
            )
            7 -> Pair(
                R.drawable.ic_home_c_p, Utils.getApp().getString(R.string.home_pilaodu)
            )
            8 -> Pair(
                R.drawable.ic_home_c_tm, Utils.getApp().getString(R.string.tiwen)
            )
            9 -> Pair(
                R.drawable.ic_home_c_b, Utils.getApp().getString(R.string.tip_21_0628_liu_1)
            )
            10 -> Pair(
                R.mipmap.ic_home_immunity, Utils.getApp().getString(R.string.mianyili)

            )
            11 -> Pair(
                R.drawable.ic_home_c_v, Utils.getApp().getString(R.string.youxiaohuodong)

            )
            12 -> Pair(
                R.drawable.ic_home_c_m, Utils.getApp().getString(R.string.menstrual)
            )
            14 -> Pair(
                R.drawable.ic_rainbow, Utils.getApp().getString(R.string.rainbow_title)
            )
            else -> Pair(0, Utils.getApp().getString(R.string.home_xinlv))
        }
        ImageUtil.load(holder.binding.ivItem,data.first)
        holder.binding.tvName.text = data.second
        // A position of 0 or more shows the delete icon, and a negative position such as -1 shows
        // the plus icon. Both appear in the same ivDel view.
        holder.binding.ivDel.setImageResource(if (item.position>=0) R.drawable.ic_contact_del else R.drawable.ic_plus)
    }
}
