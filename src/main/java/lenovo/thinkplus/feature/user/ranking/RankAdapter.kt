/*
 * Binds one ranking entry per row: rank, round avatar, member badge, name, step count, like count
 * and like icon, plus an area image that is shown only when an area is set.
 */
package lenovo.thinkplus.feature.user.ranking

import android.text.TextUtils
import android.view.View
import lenovo.thinkplus.common.network.entity.RankingModel
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.user.R
import lenovo.thinkplus.feature.user.databinding.ItemRankBinding

class RankAdapter : BaseAdapter<RankingModel.ListBean,ItemRankBinding>(ItemRankBinding::inflate){

    init {
        // Registers the like area so that taps on it are reported as child clicks.
        addChildClickViewIds(R.id.ll_like)
    }

    override fun convert(holder: BaseViewHolder<ItemRankBinding>, rankingModel: RankingModel.ListBean) {
        holder.binding.apply {
            tvRank.text = rankingModel.rankingNumber.toString()
            ImageUtil.loadImageWithCircleCrop(ivAvatar,rankingModel.avatar)
            // INVISIBLE keeps the badge's space in the layout, unlike the GONE used for the area
            // image.
            ivVip.visibility = if (rankingModel.isMember==1) View.VISIBLE else View.INVISIBLE
            tvName.text = rankingModel.nickName
            tvStepCount.text = rankingModel.stepCount.toString()
            tvLike.text = rankingModel.praiseCount.toString()
            ivLike.setImageResource(if (rankingModel.isPraise==1) R.drawable.like else R.drawable.like_not)

            // Both branches set visibility because rows are reused; an empty or null area hides
            // the image.
            if (!TextUtils.isEmpty(rankingModel.area)){
                ivCountry.visibility = View.VISIBLE
                ImageUtil.load(ivCountry,rankingModel.area)
            }else{
                ivCountry.visibility = View.GONE
            }
        }
    }
}
