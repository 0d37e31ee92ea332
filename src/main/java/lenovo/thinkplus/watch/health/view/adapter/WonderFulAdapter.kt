/*
 * Binds banner ad models to rows that show only an image, loaded with Glide from the model's img
 * field.
 */
package lenovo.thinkplus.watch.health.view.adapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import lenovo.thinkplus.common.network.entity.opts.BannerAdModel
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.watch.health.databinding.ItemWondelfulBinding

class WonderFulAdapter : BaseAdapter<BannerAdModel, ItemWondelfulBinding>(ItemWondelfulBinding::inflate) {
    override fun convert(holder: BaseViewHolder<ItemWondelfulBinding>, item: BannerAdModel) {

        // Glide's RoundedCorners takes pixels, so the 12dp radius is converted first, and the
        // transform is applied before loading into the row's image view.
        Glide.with(context)
            .load(item.img)
            .apply(RequestOptions().transform(RoundedCorners(UIHelper.dp2px(12f))))
            .into(holder.binding.ivWonderful)
    }

}
