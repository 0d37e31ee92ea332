package lenovo.thinkplus.commonui.ad

import lenovo.thinkplus.common.network.entity.opts.BannerAdModel
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.commonui.databinding.ItemListAdBinding

/** A list of the operator's ads (articles and the like), each its picture; a tap follows data.jumpVo. */
class ListAdAdapter : BaseAdapter<ListAdAdapter.AdItem, ItemListAdBinding>(ItemListAdBinding::inflate) {

    /** One ad of the list. */
    class AdItem(val data: BannerAdModel)

    override fun convert(holder: BaseViewHolder<ItemListAdBinding>, item: AdItem) {
        ImageUtil.load(holder.binding.ivAd, item.data.img)
    }
}
