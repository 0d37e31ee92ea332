/*
 * Builds the byte commands for the watch, each one a BleOrderModel that carries a readable name
 * and its bytes, and keeps no state between calls. Most commands go through DeviceOrder.model with
 * a command group and an id, followed by a payload. The stream-control and file-receive replies
 * are raw byte arrays handed straight to BleOrderModel. Multi-byte fields use int16 and int32. A
 * value narrowed with toByte keeps only its low 8 bits. Text is sent as its platform-charset bytes
 * with the length in front.
 */
package lenovo.thinkplus.module.ble

import android.content.Context

import java.util.Calendar
import java.util.TimeZone

import lenovo.thinkplus.common.temp.model.ClockModel
import lenovo.thinkplus.common.temp.model.ContactModel
import lenovo.thinkplus.commponent.module.ble.BleOrderModel
import lenovo.thinkplus.commponent.module.ble.BleWatchService
import lenovo.thinkplus.module.device.work.DeviceOrder.int16
import lenovo.thinkplus.module.device.work.DeviceOrder.int32
import lenovo.thinkplus.module.device.work.DeviceOrder.model

/**
 * 手表指令生成（帧格式见 DeviceOrder）
 */
class BleWatchServiceImpl : BleWatchService {

    override fun init(context: Context?) {}

    /**
     * 用户信息：单位、温度单位、生日（年2 月 日）、身高、体重(2)、目标步数(4)、性别、能量单位
     */
    override fun sendUserInfo(
        unit: Int, temperatureUnit: Int, birthday: Long, height: Int, weight: Int,
        goalNum: Int, gender: Int, energyUnit: Int
    ): BleOrderModel {
        // birthday is in milliseconds and is split into fields in the device's default time zone.
        val c = Calendar.getInstance().apply { timeInMillis = birthday }
        // Calendar months start at 0, hence the +1, so a March birthday is sent as 3. Height takes
        // one byte, so 180 goes out as 0xB4.
        val data = byteArrayOf(unit.toByte(), temperatureUnit.toByte()) + int16(c.get(Calendar.YEAR)) +
                byteArrayOf((c.get(Calendar.MONTH) + 1).toByte(), c.get(Calendar.DAY_OF_MONTH).toByte(), height.toByte()) +
                int16(weight) + int32(goalNum.toLong()) + byteArrayOf(gender.toByte(), energyUnit.toByte())
        return model("用户信息", 0x02, 0x01, *data)
    }

    override fun sendTemperatureUnit(unit: Int) = model("温度单位", 0x01, 0x08, unit.toByte())

    override fun findBand() = model("查找手表", 0x01, 0x06)

    override fun setResetBand() = model("恢复出厂设置", 0x01, 0x05)

    override fun setTimeSync(): BleOrderModel {
        val c = Calendar.getInstance()
        // The year takes two bytes, then month, day, hour, minute and second of local time take
        // one byte each.
        val data = int16(c.get(Calendar.YEAR)) + byteArrayOf(
            (c.get(Calendar.MONTH) + 1).toByte(), c.get(Calendar.DAY_OF_MONTH).toByte(),
            c.get(Calendar.HOUR_OF_DAY).toByte(), c.get(Calendar.MINUTE).toByte(), c.get(Calendar.SECOND).toByte()
        )
        return model("同步时间", 0x01, 0x01, *data)
    }

    /**
     * 时区：相对 UTC 的分钟数（有符号2字节）
     */
    override fun setTimeZoneSync(): BleOrderModel {
        // getOffset includes daylight saving at this moment. UTC+8 gives 28800000 / 60000 = 480,
        // and UTC-5 gives -300.
        val minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000
        return model("同步时区", 0x01, 0x02, *int16(minutes))
    }

    override fun setBandLanguage2(languageId: Int) = model("设置语言", 0x01, 0x03, languageId.toByte())

    override fun setSetLanguageSettings(languageId: Int) = model("设置语言设置", 0x01, 0x04, languageId.toByte())

    override fun switchSpeed(isHigh: Boolean) = model("切换传输速度", 0x01, 0x07, if (isHigh) 1 else 0)

    override fun getAvailableMemory(type: Int) = model("获取可用空间", 0x01, 0x0E, type.toByte())

    override fun getDialInstallList() = model("获取表盘列表", 0x01, 0x0F)

    override fun getNetworkShareState(type: Int) = model("获取网络共享状态", 0x01, 0x0D, type.toByte())

    /**
     * Each MET value takes one byte and no count comes before them, so the watch learns the number
     * only from the frame length. Values above 255 wrap.
     */
    override fun sendMetData(metList: List<Int>) =
        model("MET数据", 0x05, 0x02, *ByteArray(metList.size) { metList[it].toByte() })

    override fun sendAudioBle(open: Boolean) = model("音频蓝牙", 0x01, 0x0C, if (open) 1 else 0)

    /**
     * 连接请求：type 1 连接，2 断开（设备解绑）；model 为手机型号
     */
    override fun sendConnectRequestType(type: Int, model: String): BleOrderModel {
        // The byte length of the model name, not its character count, comes before the name in a
        // single byte.
        val name = model.toByteArray()
        return model(if (type == 2) "断开连接" else "连接请求", 0x01, 0x09, type.toByte(), name.size.toByte(), *name)
    }

    override fun sendContentPaste() = model("内容粘贴", 0x01, 0x0A)

    override fun sendSwitchResponse(result: Int) = model("运动开启应答", 0x05, 0x01, result.toByte())

    /**
     * The stream id takes four bytes after the 0xA3 lead byte, followed by the control byte.
     */
    override fun sendStreamCtrl(streamId: Int, ctrl: Int) =
        BleOrderModel("流控制", byteArrayOf(0xA3.toByte()) + int32(streamId.toLong()) + byteArrayOf(ctrl.toByte()))

    override fun sendFileReceiveHeadResp(result: Int) =
        BleOrderModel("接收文件头应答", byteArrayOf(0xB0.toByte(), 0, 0, result.toByte()))

    /**
     * The block number goes out as a high byte then a low byte, so block 300 is sent as 1, 44.
     */
    override fun sendFileReceiveDataResp(blockNo: Int, result: Int) =
        BleOrderModel("接收文件块应答", byteArrayOf(0xB1.toByte(), (blockNo / 256).toByte(), (blockNo % 256).toByte(), result.toByte()))

    override fun sendTransLangId(deviceType: Int, type: Int, sourceLangId: Int, transLangId: Int) =
        model("翻译语言", 0x26, 0x05, deviceType.toByte(), type.toByte(), *int16(sourceLangId), *int16(transLangId))

    /**
     * 识别结果：功能、结果码、是否结束、是否超长、文本长度(2)、文本
     */
    override fun sendQuestionSteamResult(function: Int, code: Int, complete: Int, overLength: Int, text: String): BleOrderModel {
        // int16 receives the byte count, not the character count: "你好" is 6 bytes in UTF-8, not 2.
        val bytes = text.toByteArray()
        return model(
            "问题识别结果", 0x24, 0x01, function.toByte(), code.toByte(), complete.toByte(), overLength.toByte(),
            *int16(bytes.size), *bytes
        )
    }

    override fun setClock(clocks: List<ClockModel>): BleOrderModel {
        // Each alarm takes four bytes after the count byte, so two alarms make 9 bytes of payload.
        val data = clocks.flatMap {
            listOf(it.hour.toByte(), it.min.toByte(), it.getRemindFlags().toByte(), (if (it.isOpen) 1 else 0).toByte())
        }
        return model("闹钟", 0x01, 0x10, clocks.size.toByte(), *data.toByteArray())
    }

    override fun setContacts(contacts: List<ContactModel>): BleOrderModel {
        // Each contact is written as name length, name, phone length and phone, then 1 if it is an
        // SOS contact.
        val data = contacts.fold(byteArrayOf(contacts.size.toByte())) { all, it ->
            val name = it.name.toByteArray()
            val phone = it.phone.toByteArray()
            all + byteArrayOf(name.size.toByte()) + name + byteArrayOf(phone.size.toByte()) + phone +
                    byteArrayOf(if (it.sos) 1 else 0)
        }
        return model("常用联系人", 0x01, 0x11, *data)
    }

    override fun setHealthReminder(sedentary: Boolean, drink: Boolean, heartRate: Boolean) = model(
        "健康提醒", 0x01, 0x12, if (sedentary) 1 else 0, if (drink) 1 else 0, if (heartRate) 1 else 0
    )

    override fun setWeatherSwitch(open: Boolean) = model("天气开关", 0x08, 0x02, if (open) 1 else 0)

    override fun setQrCode(type: Int, index: Int, content: String): BleOrderModel {
        val bytes = content.toByteArray()
        // The payload is type, index, the content's byte length in two bytes, then the content.
        return model("二维码", 0x0B, 0x01, type.toByte(), index.toByte(), *int16(bytes.size), *bytes)
    }

    override fun setCameraMode(open: Boolean) = model("遥控拍照", 0x0A, 0x01, if (open) 1 else 0)
}
