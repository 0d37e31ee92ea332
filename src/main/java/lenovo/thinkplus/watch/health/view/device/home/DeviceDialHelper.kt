/*
 * Fills the dial row on the device page. It first tells the adapter whether a watch is connected,
 * then requests page 1 of the dial market and shows at most the first three entries. An empty
 * answer and a request error both fall back to the three placeholder dials.
 */
package lenovo.thinkplus.watch.health.view.device.home

import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.device.DialModel
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.watch.health.view.device.home.adapter.DeviceHomeDialAdapter

/**
 * 设备页表盘栏：表盘市场的前三个表盘，取不到时显示三个内置默认表盘；未连接设备时置灰
 */
class DeviceDialHelper(private val fragment: DeviceHomeFragment, private val adapter: DeviceHomeDialAdapter) {

    fun refreshDialList() {
        adapter.setHasConnectDevice(ServiceManager.getDeviceService().connectedDevice != null)
        fragment.mViewModel.launchOnlyResult(block = {
            RetrofitManager.getInstance().apiDevice.getDialMarket(1)
        }, success = {
            adapter.setList(it.take(3).ifEmpty { defaultDials() })
        }, error = {
            adapter.setList(defaultDials())
        })
    }

    /** 无图片地址的表盘由适配器按位置显示内置表盘图 */
    private fun defaultDials() = List(3) { DialModel(0, null, null, 0, 0, 0.0, 0.0, 0.0) }.toMutableList()
}
