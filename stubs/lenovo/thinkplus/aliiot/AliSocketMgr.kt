/*
 * Stand-in for the app's Alibaba IoT socket relay (AliSocketMgr: the watch opens, reads and closes a
 * socket to Alibaba's IoT service through the phone). That service cannot be reached here, so the
 * watch is answered over Bluetooth with AliSocketOrder frames: connect and read fail (state 1),
 * close succeeds (state 0).
 */
package lenovo.thinkplus.aliiot

import lenovo.thinkplus.aliiot.order.AliSocketOrder
import lenovo.thinkplus.commponent.ServiceManager

object AliSocketMgr {
    const val STATE_OK = 0
    const val STATE_FAIL = 1

    fun init() {}

    fun startConnect() {
        ServiceManager.getDeviceService().sendData(AliSocketOrder.sendConnectState(STATE_FAIL))
    }

    fun close() {
        ServiceManager.getDeviceService().sendData(AliSocketOrder.sendCloseState(STATE_OK))
    }

    fun startReceive() {
        ServiceManager.getDeviceService().sendData(AliSocketOrder.readDateState(STATE_FAIL))
    }
}
