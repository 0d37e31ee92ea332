/*
 * Shows the signed-in user's avatar, nickname and id, and draws the id as a QR code: ZXing encodes
 * it into a bit matrix, which becomes a bitmap.
 */
package lenovo.thinkplus.feature.user

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.feature.user.databinding.ActivityUserQrBinding

/**
 * 我的二维码：头像、昵称和二维码所带的用户 ID（好友以此添加）。
 */
class QrActivity : BaseActivity<BaseViewModel, ActivityUserQrBinding>() {

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        val user = UserDao.getUser()
        ImageUtil.load(context, user?.avatar, mBinding.ivAvatar)
        mBinding.tvNickname.text = user?.nickname
        mBinding.tvUserId.text = getString(R.string.qr_user_id, UserDao.getUid())
        val matrix = QRCodeWriter().encode(UserDao.getUid(), BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE)
        // The matrix is read with column x = it % QR_SIZE and row y = it / QR_SIZE, so index 401
        // is x 1, y 1; set bits become black and the rest white.
        val pixels = IntArray(QR_SIZE * QR_SIZE) { if (matrix[it % QR_SIZE, it / QR_SIZE]) Color.BLACK else Color.WHITE }
        mBinding.ivQr.setImageBitmap(Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888))
    }

    companion object {
        /**
         * Width and height in pixels of both the encoded matrix and the bitmap.
         */
        private const val QR_SIZE = 400
    }
}
