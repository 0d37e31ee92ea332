package lenovo.thinkplus.commonui.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import lenovo.thinkplus.common.network.entity.ai.AiLanguage
import lenovo.thinkplus.commonui.R
import lenovo.thinkplus.commonui.databinding.DialogHsSelectLttBinding
import lenovo.thinkplus.commonui.databinding.ItemHsSelectLttBinding
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder

/**
 * A bottom sheet listing translation languages as the caller marked them: isCheck ticks the
 * current one, isEnable false greys out one that cannot be picked (the other side's language),
 * isMutualTran marks languages that translate both ways with the other side, shown only when
 * [showMutual] is true. Tapping an enabled language hands it to [onSelect] and closes the sheet.
 */
class HSSelectLTTDialog(
    context: Context,
    private val languages: List<AiLanguage>,
    private val showMutual: Boolean,
    private val onSelect: (AiLanguage) -> Unit
) : BaseDialog<DialogHsSelectLttBinding>(context, R.style.BaseDialog) {

    override fun initViews() {
        super.initViews()
        val isZh = Locale.getDefault().language == "zh"
        val adapter = object : BaseAdapter<AiLanguage, ItemHsSelectLttBinding>(ItemHsSelectLttBinding::inflate) {
            override fun convert(holder: BaseViewHolder<ItemHsSelectLttBinding>, item: AiLanguage) {
                holder.binding.tvLanguage.text = if (isZh) item.languageZhName else item.languageEnName
                holder.binding.tvLanguage.isEnabled = item.isEnable
                holder.binding.ivCheck.visibility = if (item.isCheck) View.VISIBLE else View.INVISIBLE
                holder.binding.ivMutual.visibility = if (showMutual && item.isMutualTran) View.VISIBLE else View.GONE
            }
        }
        adapter.setList(languages)
        adapter.setOnItemClickListener { _, _, position ->
            val item = languages[position]
            if (item.isEnable) {
                dismiss()
                onSelect(item)
            }
        }
        mBinding.rvLanguage.layoutManager = LinearLayoutManager(context)
        mBinding.rvLanguage.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setWindowAnimations(R.style.bottom_int_out_dialog_style)
        }
    }
}
