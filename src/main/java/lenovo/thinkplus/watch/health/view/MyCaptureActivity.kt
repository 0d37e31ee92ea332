/*
 * Scans a code with HMS Scan Kit, either live from the camera through a RemoteView or from a
 * picture picked from the gallery. The first decoded value goes back to the caller as the
 * "SCAN_RESULT" extra with RESULT_OK. initViews builds a centred square scan region, adds the
 * RemoteView to the rim container, starts the sweeping line animation and wires the back, gallery
 * and flash buttons. Each activity lifecycle callback is forwarded to the RemoteView so its camera
 * follows the screen. Both scan paths end in handHmsScanResult, which toasts and keeps the screen
 * open when nothing is found.
 */
package lenovo.thinkplus.watch.health.view

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

import androidx.activity.result.contract.ActivityResultContracts

import com.huawei.hms.hmsscankit.RemoteView
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions

import java.io.IOException

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ActivityScanCaptureBinding

class MyCaptureActivity : BaseActivity<BaseViewModel, ActivityScanCaptureBinding>() {
    /**
     * Screen size in pixels, filled in initViews and used only to centre the scan box.
     */
    private var mScreenWidth = 0
    private var mScreenHeight = 0

    //构造扫描区域
    private var remoteView: RemoteView? = null

    //识别区域边长
    private val SCAN_FRAME_SIZE = 240

    /**
     * Index 0 is the flash-on icon and index 1 the flash-off icon, chosen by the flash button
     * handler.
     */
    private val img = intArrayOf(
        R.drawable.flashlight_on, R.drawable.flashlight_off
    )

    /**
     * This must be registered during construction, since activity result launchers cannot be
     * registered once the activity is started. A cancelled pick is ignored, and only an
     * IOException while loading the image is caught and reported with a toast.
     */
    private val launch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                try {
                    val bitmap =
                        MediaStore.Images.Media.getBitmap(contentResolver, result.data?.data)
                    // Photo mode is used because a still bitmap is decoded instead of camera
                    // frames.
                    val hmsScans = ScanUtil.decodeWithBitmap(
                        this,
                        bitmap,
                        HmsScanAnalyzerOptions.Creator().setPhotoMode(true).create()
                    )
                    handHmsScanResult(hmsScans)
                } catch (e: IOException) {
                    e.printStackTrace()
                    ToastUtils.showToast("扫码页面的未找到二维码")
                }
            }
        }

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.tvTitle.text = intent.getStringExtra("title")
        val metrics: DisplayMetrics = resources.displayMetrics
        val densityDpi = resources.displayMetrics.density
        mScreenWidth = metrics.widthPixels
        mScreenHeight = metrics.heightPixels
        var mScanFrameSize: Int = SCAN_FRAME_SIZE
        // On a density of 2.75 the 240 dp side becomes 660 px, truncated toward zero.
        mScanFrameSize = (mScanFrameSize * densityDpi).toInt()

        //设置扫描区域，可选，位置居中
        val rect = Rect()
        // With a 1080 × 2340 screen and a 660 px side, the box spans left 210, right 870, top 840
        // and bottom 1500.
        rect.left = mScreenWidth / 2 - mScanFrameSize / 2
        rect.right = mScreenWidth / 2 + mScanFrameSize / 2
        rect.top = mScreenHeight / 2 - mScanFrameSize / 2
        rect.bottom = mScreenHeight / 2 + mScanFrameSize / 2

        //初始化RemoteView，传递识别区域、识别码制式
        remoteView =
            RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build()

        // The flash button is shown once the kit reports it visible and is never hidden again
        // here.
        remoteView?.setOnLightVisibleCallback { visible ->
            if (visible) {
                mBinding.flushBtn.visibility = View.VISIBLE
            }
        }

        //扫描结果回调
        remoteView?.setOnResultCallback { result: Array<HmsScan>? ->
            handHmsScanResult(result)
        }
        
        // The saved state reaches RemoteView.onCreate before the view is added to the layout and
        // before the later lifecycle forwards run.
        remoteView?.onCreate(savedInstanceState)
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        mBinding.rim.addView(remoteView, params)
        initAnimation()
        setBackOperation()
        setPictureScanOperation()
        setFlashOperation()
    }

    private fun initAnimation() {
        // The line moves from the top of its parent to a full parent height down, with no
        // horizontal movement.
        val animation = TranslateAnimation(
            TranslateAnimation.ABSOLUTE, 0f,
            TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 0f,
            TranslateAnimation.RELATIVE_TO_PARENT, 1.0f
        )
        animation.duration = 1000
        // A repeat count of -1 makes the one-second sweep restart endlessly from the top.
        animation.repeatCount = -1
        animation.repeatMode = Animation.RESTART
        animation.interpolator = LinearInterpolator()
        mBinding.ivLine.animation = animation
    }

    private fun setPictureScanOperation() {
        mBinding.imgBtn.setOnClickListener(View.OnClickListener {
            try {
                // The picker is limited to image MIME types from external storage; a failure such
                // as no app handling the pick is only logged.
                val photoPickerIntent =
                    Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                launch.launch(photoPickerIntent)
            } catch (e: Exception) {
                LogUtils.i(TAG,"setPictureScanOperation error")
            }
        })
    }

    private fun setBackOperation() {
        mBinding.backImg.setOnClickListener(View.OnClickListener { finish() })
    }

    private fun setFlashOperation() {
        mBinding.flushBtn.setOnClickListener(View.OnClickListener {
            // When the light reports on, switching turns it off and shows the off icon; otherwise
            // it is turned on and shows the on icon.
            if (remoteView!!.getLightStatus()) {
                remoteView!!.switchLight()
                mBinding.flushBtn.setImageResource(img[1])
            } else {
                remoteView!!.switchLight()
                mBinding.flushBtn.setImageResource(img[0])
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Each lifecycle forward is skipped if the RemoteView has not been built.
        if (remoteView != null) remoteView!!.onStart()
    }

    override fun onResume() {
        super.onResume()
        if (remoteView != null) remoteView!!.onResume()
    }

    override fun onPause() {
        super.onPause()
        if (remoteView != null) remoteView!!.onPause()
    }

    override fun onStop() {
        super.onStop()
        if (remoteView != null) remoteView!!.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (remoteView != null) remoteView!!.onDestroy()
    }

    private fun handHmsScanResult(hmsScans: Array<HmsScan>?) {
        // Only the first scan is used; a null array, an empty array or an empty original value
        // shows a toast and leaves the screen open to try again.
        if (hmsScans == null || hmsScans.size == 0 || TextUtils.isEmpty(hmsScans[0].originalValue)) {
            ToastUtils.showToast("扫码页面的未找到二维码")
            return
        }
        LogUtils.i(TAG,"扫描结果： " + hmsScans[0].originalValue)
        val intent = Intent()
        intent.putExtra("SCAN_RESULT", hmsScans[0].originalValue)
        // The decoded text goes back to the launching activity under "SCAN_RESULT" before this
        // screen closes.
        setResult(RESULT_OK, intent)
        finish()
    }
}
