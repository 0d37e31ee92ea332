package lenovo.thinkplus.feature.user

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.feature.user.databinding.ActivityUserQrBinding

/**
 * 我的二维码：头像、昵称和二维码所带的用户 ID（好友以此添加）。
 * No QR encoder is served here, so the ID is shown as text.
 */
class QrActivity : BaseActivity<BaseViewModel, ActivityUserQrBinding>() {

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        val user = UserDao.getUser()
        ImageUtil.load(context, user?.avatar, mBinding.ivAvatar)
        mBinding.tvNickname.text = user?.nickname
        mBinding.tvUserId.text = getString(R.string.qr_user_id, UserDao.getUid())
    }
}
