/*
 * Binds each medal's large image for a pager. Glide loads the image into the item's ivMedal view.
 */
package lenovo.thinkplus.feature.user.medal

import com.bumptech.glide.Glide
import lenovo.thinkplus.common.network.entity.user.MedalItemModel
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.user.databinding.ItemMedalVpImgBinding

class MedalVPAdapter : BaseAdapter<MedalItemModel, ItemMedalVpImgBinding>(ItemMedalVpImgBinding::inflate) {
    override fun convert(holder: BaseViewHolder<ItemMedalVpImgBinding>, item: MedalItemModel) {
        // Only isObtain equal to 1 loads the coloured image; any other value, 0 included, loads
        // the colourless one.
        if (item.isObtain == 1) { //是否激活
            Glide.with(context).load(item.colourBigImg).into(holder.binding.ivMedal)
        } else {
            Glide.with(context).load(item.colourlessBigImg).into(holder.binding.ivMedal)
        }
    }
}
