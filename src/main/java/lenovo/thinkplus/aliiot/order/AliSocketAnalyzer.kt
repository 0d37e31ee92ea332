/*
 * Filters device orders and maps sub-commands of group 0x23 to AliSocketMgr actions. A frame
 * qualifies when its first value is 0xEA, it has at least six values, and index 4 is 0x23. Index 5
 * then selects connect (1), close (2) or start reading (4); any other value is ignored.
 */
package lenovo.thinkplus.aliiot.order

import lenovo.thinkplus.aliiot.AliSocketMgr
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.commponent.module.device.BleOrderAnalyzer

/**
 * 阿里云设备订单解析
 */
class AliSocketAnalyzer : BleOrderAnalyzer {
    private val TAG = "AliSocketAnalyzer"

    /**
     *  解析订单
     */
    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: MutableList<Int>) {
        if (datas[0] != 0xEA) {
            return
        }
        // 需要读取到下标5
        if (datas.size < 6) {
            return
        }
        if (datas[4] != 0x23) {
            return
        }
        when (datas[5]) {
            1 -> {
                LogUtils.i(TAG, "设备连接socket")
                AliSocketMgr.startConnect()
            }
            2 -> {
                LogUtils.i(TAG, "设备关闭socket")
                AliSocketMgr.close()
            }

            4 -> {
                LogUtils.i(TAG, "设备发起读socket数据")
                AliSocketMgr.startReceive()
            }
        }
    }
}
