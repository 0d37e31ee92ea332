/*
 * Renders theme-category tabs as text labels. Each bean's isSelect flag sets both the view's
 * selected state and its text colour: white when selected, grey otherwise.
 */
package lenovo.thinkplus.feature.device.dial.adpater

import androidx.core.content.ContextCompat

import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.AdapterMyThemeTypeItemBinding
import lenovo.thinkplus.feature.device.dial.bean.MyThemeTypeBean

class MyThemeTypeAdapter :
    BaseAdapter<MyThemeTypeBean, AdapterMyThemeTypeItemBinding> {
    constructor() : super(AdapterMyThemeTypeItemBinding::inflate)

    override fun convert(helper: BaseViewHolder<AdapterMyThemeTypeItemBinding>, item: MyThemeTypeBean) {
        helper.binding.title.text = item.name
        // Setting the selected state lets any state-based drawable on the title follow the same
        // flag as the colour.
        helper.binding.title.isSelected = item.isSelect
        // Both branches set a colour, so a recycled label never keeps the previous item's selected
        // colour.
        helper.binding.title.setTextColor(
            ContextCompat.getColor(
                context,
                if (item.isSelect) R.color.white else R.color.color_999999
            )
        )
    }
}
