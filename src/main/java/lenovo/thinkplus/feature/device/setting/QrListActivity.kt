/*
 * Lists the watch's QR-code slots of one kind, picked by the int extra type: 0 gives the wallet
 * title and names, any other value the card ones, with one row per name. Tapping a row stores its
 * index in scanIndex and launches MyCaptureActivity by class name through scanLauncher. A
 * successful scan with text is written into the connected device's DeviceSettingModel under
 * "<type>_<index>", saved, sent with setQrCode and shown in that row. rows and the name array
 * share indexes, which lets showCode reach a row directly.
 */
package lenovo.thinkplus.feature.device.setting

import android.content.Intent
import androidx.activity.result.contract.ActivityResultContracts
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.storage.DeviceSettingDao
import lenovo.thinkplus.common.storage.model.DeviceSettingModel
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ActivityQrListBinding
import lenovo.thinkplus.feature.device.databinding.ItemQrCodeBinding

/**
 * 手表二维码：type 0 收款码，1 名片码。每行一个码位，点击扫码（MyCaptureActivity），
 * 扫到的内容保存并发给手表
 */
class QrListActivity : BaseActivity<BaseViewModel, ActivityQrListBinding>() {

    private var type = 0
    private var deviceSettingModel: DeviceSettingModel? = null
    /**
     * Holds the index of the last tapped row; the scan callback uses it for both the map key and
     * the row to refresh.
     */
    private var scanIndex = 0
    private val rows = mutableListOf<ItemQrCodeBinding>()

    /**
     * Registered in a property initializer, so it exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private val scanLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val content = result.data?.getStringExtra("SCAN_RESULT")
            // A cancelled scan or empty text changes nothing: no save, no command, and the row
            // keeps its old text.
            if (result.resultCode != RESULT_OK || content.isNullOrEmpty()) return@registerForActivityResult
            // For example, type 1 and the third row (index 2) write key "1_2", the same key
            // showCode reads back.
            deviceSettingModel!!.qrCodes["${type}_$scanIndex"] = content
            DeviceSettingDao.save(deviceSettingModel)
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setQrCode(type, scanIndex, content))
            showCode(scanIndex)
        }

    override fun initViews() {
        type = intent.getIntExtra("type", 0)
        // Looks up settings by the connecting device's MAC; a null result closes the page before
        // any row is built.
        deviceSettingModel = DeviceSettingDao.getDeviceSettingModel(ServiceManager.getDeviceService().getConnectingMac())
        if (deviceSettingModel == null) {
            ToastUtils.showToast(getString(R.string.tip18))
            finish()
            return
        }
        mBinding.mTopBar.setTitle(getString(if (type == 0) R.string.qr_wallet_title else R.string.qr_card_title))
        mBinding.mTopBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }
        })
        val names = resources.getStringArray(if (type == 0) R.array.qr_wallet_names else R.array.qr_card_names)
        names.forEachIndexed { index, name ->
            val row = ItemQrCodeBinding.inflate(layoutInflater, mBinding.llCodes, true)
            row.tvName.text = name
            row.root.setOnClickListener {
                scanIndex = index
                scanLauncher.launch(
                    Intent().setClassName(context, "lenovo.thinkplus.watch.health.view.MyCaptureActivity")
                        .putExtra("title", name)
                )
            }
            rows.add(row)
            showCode(index)
        }
    }

    private fun showCode(index: Int) {
        // A slot with no stored code shows the qr_not_set text.
        rows[index].tvCode.text = deviceSettingModel!!.qrCodes["${type}_$index"] ?: getString(R.string.qr_not_set)
    }
}
