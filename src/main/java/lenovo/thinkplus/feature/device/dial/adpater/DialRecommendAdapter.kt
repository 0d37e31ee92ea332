/*
 * Binds recommended dial models into cards, each a third of the window wide. The base adapter
 * creates each holder and it is widened here. convert loads the image and title. Only in exchange
 * mode does it then fill the tip text and bonus icon, choosing between them from the model's
 * isStep and type fields.
 */
package lenovo.thinkplus.feature.device.dial.adpater

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide

import lenovo.thinkplus.common.network.entity.device.dial.DialRecommendedModel
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ItemMarketDialListBinding

class DialRecommendAdapter :
    BaseAdapter<DialRecommendedModel, ItemMarketDialListBinding> {

    /**
     * The same list instance handed to the base adapter, so changes made through it are changes to
     * that list.
     */
    var list:MutableList<DialRecommendedModel>
    private val isExchange:Boolean

    constructor(list: MutableList<DialRecommendedModel>, isExchange: Boolean = false):super(ItemMarketDialListBinding::inflate, list){
        this.list = list
        this.isExchange = isExchange
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemMarketDialListBinding> {
        val viewHolder = super.onCreateDefViewHolder(parent, viewType)
        // Integer division on the window width: a 1080-px window gives 360-px cards, so three fit
        // across.
        viewHolder.itemView.layoutParams.width = UIHelper.getWindowWidth(context) /3
        return viewHolder
    }

    override fun convert(helper: BaseViewHolder<ItemMarketDialListBinding>, item: DialRecommendedModel) {
        // Clearing on an empty URL cancels any pending load, so a recycled holder does not keep
        // the previous item's image.
        if (!TextUtils.isEmpty(item.imgUrl)){
            Glide.with(context).load(item.imgUrl).into(helper.binding.ivImage)
        } else {
            Glide.with(context).clear(helper.binding.ivImage)
        }
        if (!TextUtils.isEmpty(item.name)) {
            helper.binding.tvTitle.text = item.name
        } else {
            helper.binding.tvTitle.text = ""
        }

        // isExchange is fixed per adapter, so without exchange mode the tip and bonus views are
        // never written.
        if (!isExchange) {
            return
        }
        // The step check is tested first: an item with isStep 1 and type 3 shows the tip77 text
        // and hides the bonus icon rather than showing a price.
        if (item.isStep == 1L) {
            helper.binding.ivBonus.visibility = View.GONE
            helper.binding.tvTip.text = context.getString(R.string.tip77)
        } else {
            if (item.type == 3L) {
                helper.binding.tvTip.text = item.bonusPrice.toString()
                helper.binding.ivBonus.visibility = View.VISIBLE
            } else {
                helper.binding.ivBonus.visibility = View.GONE
                helper.binding.tvTip.text = context.getString(R.string.dial_new_not_install)
            }
        }

    }
}
