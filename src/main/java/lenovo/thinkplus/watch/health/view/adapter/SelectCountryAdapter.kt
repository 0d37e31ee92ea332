/*
 * Lists countries with a flag, the locale text and a single-choice mark. The selection is kept
 * only as a position, where -1 means none. setSelect refreshes every row, and each bind compares
 * its layoutPosition with the stored position to pick the shown or hidden mark.
 */
package lenovo.thinkplus.watch.health.view.adapter

import android.widget.ImageView
import lenovo.thinkplus.common.network.entity.BasicResponse.CountryModel
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ItemSelectCountryBinding

/**
 * 国家地区列表：国旗、名称、选中标记（单选）
 */
class SelectCountryAdapter : BaseAdapter<CountryModel, ItemSelectCountryBinding>(ItemSelectCountryBinding::inflate) {

    private var selectedIndex = -1

    fun getSelectedIndex() = selectedIndex

    fun setSelect(position: Int) {
        selectedIndex = position
        // The whole list is refreshed so that the previously selected row also loses its mark.
        notifyDataSetChanged()
    }

    /** The flag of the country with this area id (one placeholder picture for every country). */
    fun getNationalFlag(areaId: Int, imageView: ImageView) {
        ImageUtil.load(imageView, R.drawable.ic_national_flag)
    }

    override fun convert(holder: BaseViewHolder<ItemSelectCountryBinding>, item: CountryModel) {
        getNationalFlag(item.areaId, holder.binding.ivImage)
        holder.binding.tvName.text = item.locale
        // The position, not the item, is compared, so a change to the list does not carry the
        // selection along with its country.
        ImageUtil.load(holder.binding.ivSelect,
            if (holder.layoutPosition == selectedIndex) R.drawable.ic_select_show else R.drawable.ic_select_hide)
    }
}
