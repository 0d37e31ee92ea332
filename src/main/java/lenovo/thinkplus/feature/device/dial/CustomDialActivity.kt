/*
 * Builds a custom watch face from a picked photo, a time style loaded from the server, and a
 * position. Choosing a style hands it to the location list so its previews redraw in that style.
 * install scales the photo to the watch resolution, writes it as a JPEG and pushes it through the
 * transfer service. The style index and position are sent as a device command only after the push
 * reports code 2. Screen size and type come from the stored info of the current watch, falling
 * back to 466×466 and type 0.
 */
package lenovo.thinkplus.feature.device.dial

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import java.io.File
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.SimpleCallback
import lenovo.thinkplus.common.storage.DeviceInfoDao
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ActivityCustomDialBinding
import lenovo.thinkplus.feature.device.dial.adpater.CustomLocationNewAdapter
import lenovo.thinkplus.feature.device.dial.adpater.CustomStylePickerNewAdapter
import lenovo.thinkplus.feature.device.dial.bean.CustomPositionModel
import lenovo.thinkplus.module.device.work.DeviceOrder

/**
 * 自定义表盘（表盘市场 initPage "custom"）：选一张图片作背景、一种时间样式和它的位置（1 上 2 中 3 下 4 左上 5 右上）；
 * 安装时把按手表屏幕缩放的图片作为表盘文件（dial/custom.jpg）推给手表，成功后发 01 13 样式序号 位置
 */
class CustomDialActivity : BaseActivity<DialMarketViewModel, ActivityCustomDialBinding>() {

    // the screen the watch reported, as AiGcAlbumViewModel reads it
    private val screen by lazy { DeviceInfoDao.getDeviceInfoModel(ServiceManager.getDeviceService().currentDeviceMac) }
    /**
     * Index 0 is the width and index 1 the height, as createScaledBitmap uses them in install.
     */
    private val resolution by lazy { screen?.resolution ?: intArrayOf(466, 466) }
    private val styleAdapter by lazy { CustomStylePickerNewAdapter(resolution, screen?.screenType ?: 0) }
    private val locationAdapter by lazy { CustomLocationNewAdapter(resolution, screen?.screenType ?: 0) }
    /**
     * Stays null until a photo is picked, and also when decoding fails; install then asks the user
     * to pick first.
     */
    private var picture: Bitmap? = null

    private val pickLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri ?: return@registerForActivityResult
        // Decodes at full size with no sampling. decodeStream yields null for data that is not an
        // image.
        picture = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        mBinding.ivPicture.setImageBitmap(picture)
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        mBinding.tvPick.setOnClickListener { pickLauncher.launch("image/*") }
        mBinding.rvStyle.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBinding.rvStyle.adapter = styleAdapter
        styleAdapter.setOnItemClickListener { _, _, position ->
            choose(styleAdapter, position) { item, selected -> item.isSelect = selected }
            // Every location preview is rebound, so the previews follow the newly chosen style.
            locationAdapter.style = styleAdapter.data[position]
            locationAdapter.notifyDataSetChanged()
        }
        mBinding.rvLocation.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mBinding.rvLocation.adapter = locationAdapter
        // Five positions, 1 to 5, with 2 preselected. One position must always stay selected,
        // because install reads it with first, which throws on no match.
        locationAdapter.setList((1..5).map { CustomPositionModel(it, it == 2) })
        locationAdapter.setOnItemClickListener { _, _, position ->
            choose(locationAdapter, position) { item, selected -> item.isSelect = selected }
        }
        mBinding.tvInstall.setOnClickListener { install() }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.getCustomStyles()
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.customStyleLiveData.observe(this) { styleAdapter.setList(it) }
    }

    /**
     * Single-select helper that marks only the clicked row and refreshes every row with the
     * "select" payload.
     */
    private fun <T> choose(adapter: BaseQuickAdapter<T, *>, position: Int, select: (T, Boolean) -> Unit) {
        adapter.data.forEachIndexed { i, item -> select(item, i == position) }
        adapter.notifyItemRangeChanged(0, adapter.data.size, "select")
    }

    private fun install() {
        val bitmap = picture
        // This is the row index in the style list, sent to the watch as a byte. It is -1 when no
        // row is selected.
        val style = styleAdapter.data.indexOfFirst { it.isSelect }
        if (bitmap == null || style < 0) {
            ToastUtils.showToast(getString(R.string.dial_custom_pick_first))
            return
        }
        // A running transfer makes the tap do nothing, with no message.
        if (ServiceManager.getTransferService().isInstalling) return
        val position = locationAdapter.data.first { it.isSelect }.position
        // The file name is fixed, so each install overwrites the previous picture.
        val file = File(cacheDir, "dial/custom.jpg").apply { parentFile?.mkdirs() }
        // Scales to the exact resolution without keeping the aspect ratio, then saves as JPEG at
        // quality 90. For example, a 1080×1920 photo becomes 466×466 and is squeezed vertically.
        file.outputStream().use { Bitmap.createScaledBitmap(bitmap, resolution[0], resolution[1], true).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ServiceManager.getTransferService().startPushDial(file.path, object : SimpleCallback<Int>(this) {
            override fun onCallback(code: Int, t: Int) {
                // Only the final codes are handled: 2 sends the style and position command and
                // shows success, -1 shows failure. No progress is shown.
                if (code == 2) {
                    ServiceManager.getDeviceService().sendData(DeviceOrder.model("自定义表盘", 0x01, 0x13, style.toByte(), position.toByte()))
                    ToastUtils.showToast(getString(R.string.dial_push_success))
                } else if (code == -1) {
                    ToastUtils.showToast(getString(R.string.dial_push_fail))
                }
            }
        })
    }
}
