/*
 * Shows the colour choices in one row with the first one checked and keeps exactly one checked on
 * tap. On send, it packs the checked colour and the text into one device command. Sending stops
 * with a toast when the text is blank, and then when no watch is connected, checked in that order.
 */
package lenovo.thinkplus.feature.device.barrage

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.adapter.BarrageColorAdapter
import lenovo.thinkplus.feature.device.databinding.ActivityBarrageSelectBinding
import lenovo.thinkplus.module.device.work.DeviceOrder

/**
 * Sends a barrage (text scrolling across the watch face) in the picked colour:
 * EA .. 1E 01 R G B followed by the UTF-8 text.
 */
class BarrageSelectActivity : BaseActivity<NoViewModel, ActivityBarrageSelectBinding>() {

    private val mAdapter = BarrageColorAdapter()

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        mAdapter.setList(COLORS.mapIndexed { i, color -> BarrageColorBean(color, i == 0) })
        // The span count equals the number of colours, so all of them fit in one row.
        mBinding.rvColor.layoutManager = GridLayoutManager(context, COLORS.size)
        mBinding.rvColor.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.data.forEachIndexed { i, bean -> bean.check = i == position }
            mAdapter.notifyDataSetChanged()
        }
        mBinding.tvSend.setOnClickListener { send() }
    }

    private fun send() {
        val text = mBinding.etBarrage.text.toString().trim()
        if (text.isEmpty()) {
            ToastUtils.showToast(R.string.barrage_empty)
            return
        }
        if (!ServiceManager.getDeviceService().isConnected) {
            ToastUtils.showToast(R.string.barrage_no_device)
            return
        }
        // Relies on exactly one bean being checked, which initViews and the click handler keep
        // true.
        val color = ContextCompat.getColor(context, mAdapter.data.first { it.check }.color)
        // getColor returns an ARGB int. The shifts keep red, green and blue as one byte each and
        // drop alpha, so 0xFFFF8000 gives the bytes FF, 80, 00.
        val rgb = byteArrayOf((color shr 16).toByte(), (color shr 8).toByte(), color.toByte())
        // The text is encoded with Kotlin's default UTF-8 and appended after the three colour
        // bytes.
        ServiceManager.getDeviceService().sendData(DeviceOrder.model("弹幕", 0x1E, 0x01, *rgb, *text.toByteArray()))
        // The toast follows the send call directly, without waiting for a reply from the watch.
        ToastUtils.showToast(R.string.barrage_sent)
    }

    companion object {
        private val COLORS = listOf(R.color.barrage_white, R.color.barrage_red, R.color.barrage_yellow,
            R.color.barrage_green, R.color.barrage_blue)
    }
}
