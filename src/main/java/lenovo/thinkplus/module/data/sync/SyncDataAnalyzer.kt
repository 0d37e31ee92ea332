package lenovo.thinkplus.module.data.sync

import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.data.SportConfig
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.commponent.module.sport.SportTypeHelp
import lenovo.thinkplus.commponent.module.device.BleOrderAnalyzer
import lenovo.thinkplus.module.data.entity.convert.JsonObjConverter

/**
 * The records the watch hands over on a sync (frame group 0x04, command 0x02, see DeviceOrder),
 * saved for the current user: data = type (2 bytes) + time in seconds (4 bytes), big-endian, then
 * the values as UTF-8 JSON (keys such as "value_step_total"). A record of a malformed JSON keeps
 * its type and time with no values. A record of a sport type (SportTypeHelp) is a finished session
 * ("duration" s, "distance" m, "step", "kcal"), saved as one and announced to the sport pages,
 * unless the phone followed it (a session of this watch and type that overlaps it is stored).
 */
object SyncDataAnalyzer : BleOrderAnalyzer {
    private const val TAG = "SyncDataAnalyzer"

    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas.size < 12 || datas[0] != 0xEA || datas[3] != 0x00 || datas[4] != 0x04 || datas[5] != 0x02) return
        val type = datas[6] shl 8 or datas[7]
        val time = (datas[8].toLong() shl 24) or (datas[9].toLong() shl 16) or (datas[10].toLong() shl 8) or datas[11].toLong()
        val value = JsonObjConverter().getValue(String(bytes, 12, bytes.size - 12, Charsets.UTF_8))
        LogUtils.i(TAG, "record type: $type time: $time")
        if (SportTypeHelp.isSportType(type)) {
            val duration = value.optInt("duration")
            var followed = false
            val config = SportConfig.Builder(type, time - 86400, time + duration).build()
            HiDataManager.querySportData(config, BaseCallback { _, list -> followed = list.any { it.mac == mac && it.startTime + it.duration >= time } })
            if (followed) return
            HiDataManager.saveSportData(SportData(mac = mac, type = type, startTime = time,
                duration = duration, distance = value.optInt("distance"), step = value.optInt("step"),
                kcal = value.optDouble("kcal", 0.0).toFloat()), true)
            HiDataManager.execUploadDeviceSportData().invokeOnCompletion { EventMgr.getSportRecordEvent().post(type) }
            return
        }
        HiDataManager.saveData(HealthData(type, time, mac, value.toString()))
    }
}
