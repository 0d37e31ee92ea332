package lenovo.thinkplus.module.device.work

import android.os.Bundle

import com.blankj.utilcode.util.SPUtils

import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.DeviceInfoDao
import lenovo.thinkplus.common.storage.DeviceLocalSupports
import lenovo.thinkplus.common.storage.model.DeviceLocal
import lenovo.thinkplus.commponent.module.device.BleOrderAnalyzer
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.ServiceManager

/**
 * 设备上报的基本信息（格式见 DeviceOrder）：电量、固件版本、设备类型、音频蓝牙、运动开启请求、可用空间、网络共享状态、表盘列表、同步结束、录音操作、支付宝数据、手表音乐列表、相册信息、已安装应用、遥控拍照快门、助手键
 */
class DeviceInfoAnalyzer : BleOrderAnalyzer {

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas.size < 6 || datas[0] != 0xEA || datas[3] != 0x00) return
        when (datas[4] shl 8 or datas[5]) {
            0x0301 -> if (datas.size >= 7) {
                // Kept per watch for the device list (MineDeviceAdapter reads "battery_" + mac).
                CacheManager.saveInt("battery_$mac", datas[6])
                DeviceEventMgr.send(EventType.TYPE_DEVICE_BATTERY, datas[6], mac)
            }
            0x0302 -> SPUtils.getInstance().put("device_version_$mac", String(bytes, 6, bytes.size - 6))
            0x0303 -> if (datas.size >= 11) DeviceLocalSupports.save(mac, DeviceLocal().apply {
                byte6 = datas[6]; byte7 = datas[7]; byte8 = datas[8]; byte9 = datas[9]; byte10 = datas[10]
            })
            // 音频蓝牙：支持与否、是否已配对（应答 App 的 01 0C 只有一个字节）
            0x010C -> if (datas.size >= 8) {
                CacheManager.saveBoolean("isSupportAudi", datas[6] == 1)
                DeviceInfoDao.getDeviceInfoModel(mac)?.let {
                    it.isAudioDeviceConnected = datas[7] == 1
                    DeviceInfoDao.save(it)
                }
                DeviceEventMgr.send(EventType.TYPE_PAIR_AUDIO, datas[7], mac)
            }
            0x010D -> if (datas.size >= 8) DeviceEventMgr.send(EventType.TYPE_NETWORK_SHARE_SWITCH, datas[7], datas[6])
            // 表盘列表：数量 表盘id…
            0x010F -> if (datas.size >= 7) EventMgr.getAddUserDialEvent().post(datas.drop(7).take(datas[6]).map { it.toString() })
            0x010E -> if (datas.size >= 11) {
                val kb = (datas[7] shl 24) or (datas[8] shl 16) or (datas[9] shl 8) or datas[10]
                DeviceEventMgr.send(EventType.TYPE_AVAILABLE_MEMORY, datas[6], kb)
            }
            0x0403 -> DeviceEventMgr.send(EventType.TYPE_SYNC_OVER, 0, mac)
            0x0501 -> if (datas.size >= 9) DeviceEventMgr.send(EventType.TYPE_DEVICE_SPORT, 0, Pair(datas[6], datas[7] shl 8 or datas[8]))
            0x0605 -> if (datas.size >= 9) {
                val map = mutableMapOf("type" to datas[6], "state" to datas[7], "maxNum" to datas[8])
                DeviceEventMgr.send(EventType.TYPE_RECORDING_OPERATE, datas[7], map)
            }
            0x2201 -> ServiceManager.getAliIotService().aliCodeUpData(bytes.copyOfRange(6, bytes.size))
            0x1801 -> DeviceEventMgr.send(EventType.TYPE_LOCAL_MUSIC_LIST, 0, strings(bytes))
            0x1A01 -> if (datas.size >= 8) {
                val bundle = Bundle()
                bundle.putInt("residueNum", datas[6])
                bundle.putInt("imgPosition", datas[7])
                DeviceEventMgr.send(EventType.TYPE_DEVICE_GALLERY, 0, bundle)
            }
            0x1B01 -> DeviceEventMgr.send(EventType.TYPE_APP_PACKAGE_NAME, 0, strings(bytes))
            0x0A02 -> DeviceEventMgr.send(EventType.TYPE_TAKE_PHOTO, 0, mac)
            0x0114 -> if (datas.size >= 7) DeviceEventMgr.send(EventType.TYPE_BLUETOOTH_ASSISTANT_KEY, datas[6], mac)
        }
    }

    /**
     * 列表回复：数据区为若干 [长度][UTF-8 文本]
     */
    private fun strings(bytes: ByteArray): MutableList<String> {
        val list = mutableListOf<String>()
        var i = 6
        while (i < bytes.size) {
            val length = bytes[i].toInt() and 0xFF
            if (i + 1 + length > bytes.size) break
            list.add(String(bytes, i + 1, length))
            i += 1 + length
        }
        return list
    }
}
