/*
 * Lists the presets from the eq_presets array and checks the one stored for the current watch's
 * mac. A tap, only while a watch is connected, sends that row's position, stores it under
 * eq_setting_ plus the mac, and moves the check mark. Because the row position is the value sent,
 * reordering the array changes what each row sends.
 */
package lenovo.thinkplus.feature.device.eq

import androidx.recyclerview.widget.LinearLayoutManager
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.adapter.EQSettingAdapter
import lenovo.thinkplus.feature.device.databinding.ActivityEqSettingBinding
import lenovo.thinkplus.module.device.work.DeviceOrder

/**
 * Picks the watch's sound-effect preset: a tap sends its index (EA .. 1D 01 index) and keeps it per
 * watch, so the check mark shows the watch's preset next time.
 */
class EQSettingActivity : BaseActivity<NoViewModel, ActivityEqSettingBinding>() {

    private val mAdapter = EQSettingAdapter()
    /**
     * This is read on each use rather than once, so the cache key follows whichever watch is
     * current at that moment.
     */
    private val mac get() = ServiceManager.getDeviceService().currentDeviceMac

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        // If the stored value equals no row index, no row starts checked.
        val checked = CacheManager.getInt(KEY + mac)
        mAdapter.setList(resources.getStringArray(R.array.eq_presets).mapIndexed { i, title ->
            EQSettingBean(title, check = i == checked)
        })
        mBinding.rvEq.layoutManager = LinearLayoutManager(context)
        mBinding.rvEq.adapter = mAdapter
        mAdapter.setOnItemClickListener { _, _, position ->
            if (!ServiceManager.getDeviceService().isConnected) return@setOnItemClickListener
            ServiceManager.getDeviceService().sendData(DeviceOrder.model("音效设置", 0x1D, 0x01, position.toByte()))
            CacheManager.saveInt(KEY + mac, position)
            // Clears every other row so exactly one row shows the check.
            mAdapter.data.forEachIndexed { i, bean -> bean.check = i == position }
            mAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        private const val KEY = "eq_setting_"
    }
}
