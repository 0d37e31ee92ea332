/*
 * Shows one medal's name and image in the nested grid. An isObtain value of 1 loads the coloured
 * image, and any other value loads the colourless one. The constructor list is turned into a new
 * mutable list for the base adapter.
 */
package lenovo.thinkplus.feature.user.adapter

import com.bumptech.glide.Glide

import lenovo.thinkplus.common.network.entity.user.MedalItemModel
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.user.databinding.ItemMedalitemBinding

/**
 * 勋章item
 */
class MedalItemAdapter(list: List<MedalItemModel>) :
    BaseAdapter<MedalItemModel, ItemMedalitemBinding>(ItemMedalitemBinding::inflate, list.toMutableList()) {

    override fun convert(holder: BaseViewHolder<ItemMedalitemBinding>, item: MedalItemModel) {
        holder.binding.tvName.text = item.medalName
        if (item.isObtain == 1) {
            Glide.with(context).load(item.colourBigImg)
                .into(holder.binding.ivImage)
        } else {
            Glide.with(context).load(item.colourlessBigImg)
                .into(holder.binding.ivImage)
        }

    }
}
