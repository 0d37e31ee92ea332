/*
 * Declares the watch command builder: each method encodes its arguments into one BleOrderModel.
 * The model carries a name for logs and the command bytes. It awaits a reply and uses an mtu of 23
 * unless the builder sets otherwise. The reply and settings methods take the small codes noted
 * beside them. For example, a clock that repeats on Monday and Wednesday sets bits 0 and 2, giving
 * 0x05, while an every-day clock sets bit 7, giving 0x80.
 */
package lenovo.thinkplus.commponent.module.ble

import com.alibaba.android.arouter.facade.template.IProvider
import lenovo.thinkplus.common.temp.model.ClockModel
import lenovo.thinkplus.common.temp.model.ContactModel

/**
 * 手表指令生成服务（ARouter /ble/watch/api），经 BleOrderManager.getWatchService() 取得；
 * 每个方法返回一条指令，由 DeviceManagerService.sendData 发送
 */
interface BleWatchService : IProvider {

    fun sendUserInfo(
        unit: Int, temperatureUnit: Int, birthday: Long, height: Int, weight: Int,
        goalNum: Int, gender: Int, energyUnit: Int
    ): BleOrderModel

    fun sendTemperatureUnit(unit: Int): BleOrderModel

    fun findBand(): BleOrderModel

    fun setResetBand(): BleOrderModel

    fun setTimeSync(): BleOrderModel

    fun setTimeZoneSync(): BleOrderModel

    fun setBandLanguage2(languageId: Int): BleOrderModel

    fun setSetLanguageSettings(languageId: Int): BleOrderModel

    fun switchSpeed(isHigh: Boolean): BleOrderModel

    fun getAvailableMemory(type: Int): BleOrderModel

    fun getDialInstallList(): BleOrderModel

    fun getNetworkShareState(type: Int): BleOrderModel

    fun sendMetData(metList: List<Int>): BleOrderModel

    fun sendAudioBle(open: Boolean): BleOrderModel

    fun sendConnectRequestType(type: Int, model: String): BleOrderModel

    fun sendContentPaste(): BleOrderModel

    /**
     * 运动开启应答
     */
    fun sendSwitchResponse(result: Int): BleOrderModel

    /**
     * 设备数据流控制：1 接收，0x02 完成，0x05 失败
     */
    fun sendStreamCtrl(streamId: Int, ctrl: Int): BleOrderModel

    /**
     * 接收文件头应答：0 接收，1 拒绝
     */
    fun sendFileReceiveHeadResp(result: Int): BleOrderModel

    /**
     * 接收文件块应答：0 成功，1 块校验失败，2 文件校验失败，3 完成
     */
    fun sendFileReceiveDataResp(blockNo: Int, result: Int): BleOrderModel

    fun sendTransLangId(deviceType: Int, type: Int, sourceLangId: Int, transLangId: Int): BleOrderModel

    fun sendQuestionSteamResult(function: Int, code: Int, complete: Int, overLength: Int, text: String): BleOrderModel

    /**
     * 闹钟：个数，每个 时 分 重复位（bit7 每天，bit0-6 周一至周日） 开关
     */
    fun setClock(clocks: List<ClockModel>): BleOrderModel

    /**
     * 常用联系人：个数，每个 姓名长度 姓名 号码长度 号码 SOS(1/0)
     */
    fun setContacts(contacts: List<ContactModel>): BleOrderModel

    /**
     * 健康提醒开关（1 开 0 关）：久坐 喝水 心率过高
     */
    fun setHealthReminder(sedentary: Boolean, drink: Boolean, heartRate: Boolean): BleOrderModel

    /**
     * 天气推送开关
     */
    fun setWeatherSwitch(open: Boolean): BleOrderModel

    /**
     * 二维码：类型（0 收款码 1 名片码）、序号、内容长度(2)、内容（空为删除）
     */
    fun setQrCode(type: Int, index: Int, content: String): BleOrderModel

    /**
     * 遥控拍照：1 进入 0 退出；进入后手表按快门回 0A 02
     */
    fun setCameraMode(open: Boolean): BleOrderModel
}
