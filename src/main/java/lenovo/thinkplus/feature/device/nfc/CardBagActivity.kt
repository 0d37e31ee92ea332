/*
 * Lists every card from CardInfoDao once, when the page is built. The list is not reloaded while
 * the page stays open.
 */
package lenovo.thinkplus.feature.device.nfc

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.storage.CardInfoDao
import lenovo.thinkplus.common.storage.model.CardInfoModel
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.feature.device.databinding.ActivityCardBagBinding
import lenovo.thinkplus.feature.device.databinding.ItemCardBagBinding

/**
 * The NFC cards added to the watch (CardInfoDao); opened when there is at least one.
 */
class CardBagActivity : BaseActivity<NoViewModel, ActivityCardBagBinding>() {

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        // toMutableList gives the adapter its own list, so changes in the adapter do not affect
        // the DAO's result.
        mBinding.rvCard.adapter = CardAdapter(CardInfoDao.queryAllCard().toMutableList())
    }

    private class CardAdapter(list: MutableList<CardInfoModel>) :
        BaseAdapter<CardInfoModel, ItemCardBagBinding>(ItemCardBagBinding::inflate, list) {
        override fun convert(holder: BaseViewHolder<ItemCardBagBinding>, item: CardInfoModel) {
            // A card without a name shows its cardId instead.
            holder.binding.tvCardName.text = item.name ?: item.cardId
        }
    }
}
