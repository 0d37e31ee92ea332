/*
 * Binds points-mall products: image, name, current price, and the original price with a currency
 * sign, struck through. Tapping the exchange button opens the product's third-party URL in the H5
 * page, titled with the product name, then reports the product's pointId as a page event when it
 * is set.
 */
package lenovo.thinkplus.feature.user.adapter

import android.graphics.Paint
import android.text.TextUtils

import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.commponent.module.h5.H5Config
import lenovo.thinkplus.feature.user.databinding.ItemPointsMallBinding

class PointsMallAdapter(mList: List<BasicResponse.IntegralMallVO>? = null) :
    BaseAdapter<BasicResponse.IntegralMallVO, ItemPointsMallBinding>(ItemPointsMallBinding::inflate, mList?.toMutableList()) {

    override fun convert(holder: BaseViewHolder<ItemPointsMallBinding>, item: BasicResponse.IntegralMallVO) {
        ImageUtil.load(holder.binding.ivLogo, item.img)
        holder.binding.tvTitle.text = item.name
        holder.binding.tvPayAmount.text = item.currentPrice.toString()
        // Only the original price gets the ￥ prefix; the current price is shown as the bare
        // number.
        holder.binding.tvOldAmount.text = "￥" + item.originalPrice
        // OR-ing the flag adds strikethrough while keeping the view's other paint flags.
        holder.binding.tvOldAmount.paintFlags = holder.binding.tvOldAmount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        holder.binding.tvExchange.setOnClickListener {
            ServiceManager.getH5Service().open(
                context, H5Config.Builder()
                    .setTitle(item.name)
                    .setUrl(item.thirdPartyUrl)
                    .build()
            )
            // TextUtils.isEmpty is true for both null and empty text, so the non-null assertion
            // below is reached only with a non-empty id.
            if (!TextUtils.isEmpty(item.pointId)) {
                PageEventManager.get().onEventMessage(item.pointId!!)
            }
        }
    }


}
