package lenovo.thinkplus.feature.device.nfc

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ActivityCardBagNoCardBinding

/**
 * The empty card bag. Adding a bank or transit card is the card issuers' payment service, which
 * this app cannot open, so "add" only says so.
 */
class CardBagNoCardActivity : BaseActivity<NoViewModel, ActivityCardBagNoCardBinding>() {

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        mBinding.tvAddCard.setOnClickListener { ToastUtils.showToast(R.string.card_bag_add_unavailable) }
    }
}
