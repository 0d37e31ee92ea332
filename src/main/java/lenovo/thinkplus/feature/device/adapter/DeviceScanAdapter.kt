/*
 * Lists devices found by a scan with their BLE name and MAC address, and registers the connect
 * button as a child click target for the owner's child click listener.
 */
package lenovo.thinkplus.feature.device.adapter

import java.util.Locale
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.commponent.module.device.ScanDevice
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ItemScanDeviceBinding

class DeviceScanAdapter: BaseAdapter<ScanDevice,ItemScanDeviceBinding>(ItemScanDeviceBinding::inflate){
    init {
        addChildClickViewIds(R.id.device_scan_connect)
    }
    override fun convert(holder: BaseViewHolder<ItemScanDeviceBinding>, item: ScanDevice) {
        holder.binding.apply {
            deviceScanName.text = item.bleName
            // The MAC is lowercased using the device's default locale, so "AA:BB" shows as
            // "aa:bb".
            deviceScanMac.text = item.mac.lowercase(Locale.getDefault())
        }
    }
}
