/*
 * Relays pay-code data between the serial device and the Alibaba IoT agent. startConnect
 * initializes AliAgentSdk, installs connectCallback and the custom transport iAliBt, then checks
 * the triplet state and calls connectLp only after that check succeeds. Bytes the agent sends
 * through iAliBt go to the serial port through SicheAliPayUtils. Bytes from the device enter
 * uploadData, are parsed by SicheAliPayUtils.serialReceive, and are handed to the upload callback
 * the agent registered. The shared agent field acts as the connected-or-connecting flag:
 * disconnect, a lost connection or a failed connection clears it, so the next call starts over.
 */
package lenovo.thinkplus.aliiot

import com.alibaba.aliagentsdk.AliAgentSdk
import com.alibaba.aliagentsdk.api.IAliAgent
import com.alibaba.aliagentsdk.api.IJustDataTransportAliBt
import com.alibaba.aliagentsdk.callback.IBtDataUploadCallback
import com.alibaba.aliagentsdk.callback.IConnectCallback
import com.alibaba.aliagentsdk.callback.IFgsStateCheckCallback
import com.alibaba.aliagentsdk.callback.ISend2BtCallback
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.log.LogUtils

/**
 * 处理与阿里云IoT的连接及支付码数据的透传
 *
 * sendToDevice 将数据发往设备
 * sendToCloud / onDataUpload 将数据上传到云
 */
object AliPayCodeMgr {

    const val TAG = "AliPayCodeMgr"

    /**
     * Set by startConnect and cleared by disconnect, onIotDisconnected or onIotConnectFailure.
     */
    internal var agent: IAliAgent? = null

    /**
     * Filled in by the agent through setBtDataUploadCallback; until then uploadData drops parsed
     * data.
     */
    private var uploadImpl: IBtDataUploadCallback? = null

    private val iAliBt: IJustDataTransportAliBt = object : IJustDataTransportAliBt {

        override fun sendData(data: ByteArray?, callback: ISend2BtCallback?) {
            if (data == null) {
                LogUtils.w(TAG, "sendData data is null")
                return
            }
            LogUtils.i(TAG, "sendToDevice: " + String(data))
            SicheAliPayUtils.sendToSerial(data, 2)
        }

        override fun setBtDataUploadCallback(callback: IBtDataUploadCallback?) {
            LogUtils.i(TAG, "setBtDataUploadCallback")
            uploadImpl = callback
        }

    }

    private val connectCallback = object : IConnectCallback {

        override fun onIotDisconnected() {
            LogUtils.i(TAG, "Iot连接断开")
            // Clearing the agent lets the next startConnect or uploadData build a new connection
            // instead of returning early.
            agent = null
        }

        override fun onIotConnected() {
            LogUtils.i(TAG, "Iot连接成功")
        }

        override fun onIotConnectFailure(msg: String?, error: Int) {
            LogUtils.e(TAG, "Iot连接失败 code: $error  msg:$msg")
            agent = null
        }

    }

    /**
     * 开始与阿里云的连接
     */
    fun startConnect() {
        // This guard stops a second call from re-initializing the SDK while an agent exists, even
        // one that is still connecting.
        if (null != agent) {
            LogUtils.i(TAG, "startConnect agent != null return")
            return
        }
        LogUtils.i(TAG, "startConnect")
        val aliAgentSdk = AliAgentSdk.getInstance()
        aliAgentSdk.init(BaseApplication.getContext(), true)

        // get agent through AliAgentSdk
        agent = aliAgentSdk.agent
        // The callback and the transport are installed before the state check, so both are in
        // place by the time connectLp runs.
        agent!!.setLpConnectedCallback(connectCallback)

        // custom BT Implement
        agent!!.customBtImpl(iAliBt)
        agent!!.checkFgsState(object : IFgsStateCheckCallback {
            override fun onFgsCheckSuccess() {
                LogUtils.i(TAG, "检查三元组数 成功")
                //开始连接阿里的远程服务接口
                agent?.connectLp()
            }

            override fun onFgsCheckError(msg: String?, error: Int) {
                // The agent stays set after a failed check, so later startConnect calls return
                // early until disconnect clears it.
                LogUtils.e(TAG, "检查三元组数据异常 code: $error  msg:$msg")
            }
        })
    }

    /**
     * 上传需要推送给阿里的数据
     */
    fun uploadData(data: ByteArray?) {
        if (null == agent) {
            //代理为空时重新开始与阿里云的连接
            startConnect()
            LogUtils.w(TAG, "uploadData agent is null restart")
            return
        }
        if (null == data) {
            LogUtils.w(TAG, "uploadData data is null")
            return
        }
        //自定义数据原来的处理（解析）
        val uploadData = SicheAliPayUtils.serialReceive(data)
        // If serialReceive returns null, the call ends without logging anything.
        if (null == uploadData) return
        if (null == uploadImpl) {
            LogUtils.w(TAG, "uploadData uploadImpl is null")
            return
        }
        LogUtils.i(TAG, "sendToCloud: " + String(uploadData))
        try {
            uploadImpl!!.onDataUpload(uploadData)
        } catch (e: Exception) {
            LogUtils.i(TAG, "uploadData error: ${e.message}")
        }
    }

    /**
     * 断开连接
     */
    fun disconnect() {
        LogUtils.i(TAG, "disconnect")
        try {
            agent?.disconnectLp()
        } catch (e: Exception) {
            LogUtils.i(TAG, "disconnect error: ${e.message}")
        }
        // The field is cleared even if disconnectLp threw, so the next startConnect always runs a
        // fresh SDK setup.
        this.agent = null
    }

}
