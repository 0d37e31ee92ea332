/*
 * Holds one picked picture in mCode and hands it to NucleicAcidHandler when the user taps send.
 * The pick launcher is a field, so it is registered before the activity starts, and its callback
 * decodes the image and shows it. Sending checks first for a picture and then for a connection,
 * and stops with a toast at the first one missing.
 */
package lenovo.thinkplus.feature.device.nucleicAcid

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ActivityNucleicAcidCodeBinding
import lenovo.thinkplus.module.device.features.NucleicAcidHandler

/**
 * Puts a nucleic-acid (health) code on the watch: the user picks the code's picture (e.g. a
 * screenshot), sees it, and sends it; NucleicAcidHandler sends the head and pushes the picture
 * once the watch accepts.
 */
class NucleicAcidCodeActivity : BaseActivity<NoViewModel, ActivityNucleicAcidCodeBinding>() {

    private var mCode: Bitmap? = null

    private val pickLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri ?: return@registerForActivityResult
        // If the stream cannot be opened or decoded, mCode becomes null, which drops any earlier
        // pick and clears the image view. Cancelling the picker keeps the previous picture.
        mCode = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        mBinding.ivCode.setImageBitmap(mCode)
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        mBinding.tvPick.setOnClickListener { pickLauncher.launch("image/*") }
        mBinding.tvSend.setOnClickListener {
            val code = mCode
            if (code == null) {
                ToastUtils.showToast(R.string.nucleic_acid_pick_first)
                return@setOnClickListener
            }
            if (!ServiceManager.getDeviceService().isConnected) {
                ToastUtils.showToast(R.string.barrage_no_device)
                return@setOnClickListener
            }
            // Only the head is sent here. The toast that follows appears right away, before any
            // reply from the watch.
            NucleicAcidHandler.getInstance().sendNucleicAcidCodeHead(code)
            ToastUtils.showToast(R.string.nucleic_acid_sent)
        }
    }
}
