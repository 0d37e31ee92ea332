/*
 * Binds operation guide entries, setting each row's name and choosing its icon by type: 1 gets the
 * dial guide icon and 2 the user guide icon. The mutable list is handed to the base adapter as
 * given.
 */
package lenovo.thinkplus.feature.user.adapter

import lenovo.thinkplus.common.network.entity.redemptioncode.OperationGuideBean
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.user.R
import lenovo.thinkplus.feature.user.databinding.ActivityOperartionGuideItemBinding

class OperationGuideAdapter( mList: MutableList<OperationGuideBean>? = null) : BaseAdapter<OperationGuideBean, ActivityOperartionGuideItemBinding>(ActivityOperartionGuideItemBinding::inflate,mList) {

    override fun convert(mGuideItemBinding: BaseViewHolder<ActivityOperartionGuideItemBinding>, operationGuideBean: OperationGuideBean
    ) {
        mGuideItemBinding.binding.tvGuideName.text = operationGuideBean.name
        // Any type other than 1 or 2 sets no image, so the view keeps whatever it showed before.
        if (operationGuideBean.type == 1) {
            mGuideItemBinding.binding.ivGuide.setImageResource(R.drawable.ic_dial_guide)
        } else if (operationGuideBean.type == 2) {
            mGuideItemBinding.binding.ivGuide.setImageResource(R.drawable.ic_user_guide)
        }
    }
}
