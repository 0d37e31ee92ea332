/*
 * Binds each language entry to a row label and colors it by its relation to the current selection.
 * The isHome flag picks which left/right pair from LanguageDataMgr is compared, and isLeft picks
 * which side of that pair counts as the one being chosen. Both flags are only read inside convert,
 * so changing them shows only after rows are rebound.
 */
package lenovo.thinkplus.feature.translate.adapter

import androidx.core.content.ContextCompat
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.translate.R
import lenovo.thinkplus.feature.translate.common.LanguageDataMgr
import lenovo.thinkplus.feature.translate.databinding.ItemLanguageTextBinding
import lenovo.thinkplus.feature.translate.entity.LanguageEntity

/**
 * 左右侧语言适配器
 */
class HomeLanguageAdapter(val isHome: Boolean = true) :
    BaseAdapter<LanguageEntity, ItemLanguageTextBinding>(ItemLanguageTextBinding::inflate) {
    /**
     * When true, the left selection is highlighted and the right one greyed; when false, the roles
     * swap.
     */
    var isLeft = true

    override fun convert(
        holder: BaseViewHolder<ItemLanguageTextBinding>,
        item: LanguageEntity
    ) {
        holder.binding.tvLanguage.text = LanguageDataMgr.getLanguageStr(item.id)
        //对比左侧
        val left: LanguageEntity = if (isHome)
            LanguageDataMgr.getHomeLeft()
        else
            LanguageDataMgr.getTextLeft()
        val right: LanguageEntity = if (isHome)
            LanguageDataMgr.getHomeRight()
        else
            LanguageDataMgr.getTextRight()
        // Example: with isLeft false, the right selection gets the orange color and the left
        // selection the grey one.
        var currentResult: LanguageEntity = if (isLeft)
            left
        else
            right
        var otherResult: LanguageEntity = if (isLeft)
            right
        else
            left

        // Branches are checked in order, so if both sides hold the same id the row gets the
        // current-side orange color, not the grey one.
        val textColor: Int = when (item.id) {
            currentResult.id -> {
                ContextCompat.getColor(context, R.color.color_ff7300)
            }
            otherResult.id -> {
                ContextCompat.getColor(context, R.color.color_999999)
            }
            else -> {
                ContextCompat.getColor(context, R.color.color_282828)
            }
        }
        holder.binding.tvLanguage.setTextColor(textColor)

    }
}
