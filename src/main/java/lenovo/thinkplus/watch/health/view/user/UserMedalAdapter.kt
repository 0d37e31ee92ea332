/*
 * Displays a list of medals: BaseAdapter receives the binding's inflate reference, and convert
 * fills each row by loading the medal's colourBigImg into ivMedal with Glide.
 */
package lenovo.thinkplus.watch.health.view.user

import com.bumptech.glide.Glide
import lenovo.thinkplus.common.network.entity.user.MedalItemModel
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.watch.health.databinding.ItemUserMedalBinding

class UserMedalAdapter :
    BaseAdapter<MedalItemModel, ItemUserMedalBinding>(ItemUserMedalBinding::inflate) {

    override fun convert(holder: BaseViewHolder<ItemUserMedalBinding>, item: MedalItemModel) {
        // Only the image is set per row, and a new Glide load into a recycled ivMedal replaces the
        // earlier request.
        Glide.with(context)
            .load(item.colourBigImg)
            .into(holder.binding.ivMedal)
    }
}
