package lenovo.thinkplus.commponent.module.data

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.module.data.DatabaseManager
import lenovo.thinkplus.module.data.SportConvert
import lenovo.thinkplus.module.data.entity.SportEntity
import lenovo.thinkplus.module.data.entity.SportOssUploadBean
import lenovo.thinkplus.module.data.sync.OssManager
import lenovo.thinkplus.module.data.sync.download.OssDownLoadHandler
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The screens' entry to the user's health and sport records: the local store (DatabaseManager)
 * for the signed-in user (setUid), and the copies in object storage (OssManager). Callback forms
 * answer on the caller's thread with code 0; uploads run in the background.
 */
object HiDataManager {
    private const val TAG = "HiDataManager"

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var uid = ""

    private val sportUid get() = uid.toIntOrNull() ?: 0

    fun setUid(uid: String) {
        this.uid = uid
    }

    /** Stores a record for the current user, to be uploaded by the next startUpload. */
    fun saveData(data: HealthData) {
        data.uid = uid
        data.upload = 0
        DatabaseManager.instance.healthDao.insert(listOf(data))
    }

    fun queryData(config: HealthConfig, callback: BaseCallback<List<HealthData>>) {
        callback.callback(0, DatabaseManager.instance.healthDao.query(
            uid, config.types, config.startTime, config.endTime, config.mac, config.isDesc, config.limit
        ))
    }

    /**
     * The user's completed sessions matching config. With queryOss, each path of ossPathList is
     * first read from object storage and kept locally (a path that can't be read is skipped).
     */
    suspend fun querySportData(config: SportConfig): List<SportData> = withContext(Dispatchers.IO) {
        if (config.queryOss) {
            config.ossPathList.forEach { path -> downloadSport(path)?.let { DatabaseManager.instance.sportDao.insert(it) } }
        }
        querySportLocal(config)
    }

    /** The local sessions matching config (object storage is not read). */
    fun querySportData(config: SportConfig, callback: BaseCallback<List<SportData>>) {
        callback.callback(0, querySportLocal(config))
    }

    private fun querySportLocal(config: SportConfig) = DatabaseManager.instance.sportDao
        .query(sportUid, config.sportTypes, config.startTime, config.endTime, config.isDesc, config.limit)
        .map { SportConvert.toSportData(it) }

    /** Sessions that were started and never finished, oldest first; an empty list when none. */
    fun requestUncompletedData(callback: BaseCallback<List<SportData>>) {
        callback.callback(0, DatabaseManager.instance.sportDao.queryByState(sportUid, SportEntity.STATE_UNCOMPLETED)
            .map { SportConvert.toSportData(it) })
    }

    /**
     * Stores a session of the current user: uncompleted while it runs, completed (waiting for
     * upload) once finished. A session stored before (its id) is replaced; data.id is the new row.
     */
    fun saveSportData(data: SportData, completed: Boolean) {
        val dao = DatabaseManager.instance.sportDao
        if (data.id != 0L) dao.delete(data.id)
        data.uid = sportUid
        data.id = dao.insert(SportConvert.toEntity(data, if (completed) SportEntity.STATE_WAIT_UPLOAD else SportEntity.STATE_UNCOMPLETED))
    }

    fun deleteSportData(list: List<SportData>) {
        list.forEach { DatabaseManager.instance.sportDao.delete(it.id) }
    }

    /**
     * Uploads the health records not yet uploaded: for every type and day touched, the whole day's
     * records of that type from this device go to one object (AES-encrypted JSON) under the
     * type's folder; the records are marked uploaded once it is stored.
     */
    fun startUpload(mac: String?): Job = scope.launch {
        val dao = DatabaseManager.instance.healthDao
        dao.queryNotUploaded(uid).filter { mac.isNullOrEmpty() || it.mac == mac }
            .groupBy { Pair(it.type, day(it.time)) }
            .forEach { (key, pending) ->
                val start = dayStart(pending[0].time)
                val dayRecords = dao.query(uid, listOf(key.first), start, start + 86399, mac ?: "", false, 0)
                if (upload(healthPath(key.first, key.second, mac ?: ""), dayRecords)) dao.markUploaded(pending)
            }
    }

    /** Uploads each completed session waiting for upload to its own object, then marks it uploaded. */
    fun execUploadDeviceSportData(): Job = scope.launch {
        val dao = DatabaseManager.instance.sportDao
        dao.queryByState(sportUid, SportEntity.STATE_WAIT_UPLOAD).forEach {
            if (upload(sportPath(it.uId, it.sportType, it.startTime), SportConvert.toOssBean(it))) {
                dao.updateState(it.id, SportEntity.STATE_UPLOADED)
            }
        }
    }

    /** Where a session is kept in object storage. */
    fun sportPath(uid: Int, sportType: Int, startTime: Long) = "sport/$uid/${sportType}_$startTime.txt"

    fun healthPath(type: Int, day: String, mac: String) =
        "${OssManager.typeToOssFolder(type)}/$uid/${day}_${mac.replace(":", "")}.txt"

    /** Reads back a day's records uploaded by startUpload (on any install of the same user). */
    fun downloadHealthData(type: Int, day: String, mac: String): List<HealthData> = try {
        val text = OssManager.dlOssAESDecryptData(healthPath(type, day, mac))
        if (text.isEmpty()) emptyList() else Gson().fromJson(text, Array<HealthData>::class.java).toList()
    } catch (e: Exception) {
        LogUtils.e(TAG, "downloadHealthData error = " + e.message)
        emptyList()
    }

    private fun downloadSport(path: String): SportEntity? = try {
        val text = OssManager.dlOssAESDecryptData(path)
        if (text.isEmpty()) null
        else OssDownLoadHandler.dealSportOssData(sportUid, Gson().fromJson(text, SportOssUploadBean::class.java))
    } catch (e: Exception) {
        LogUtils.e(TAG, "downloadSport error = " + e.message)
        null
    }

    private fun <T> upload(path: String, data: T): Boolean = try {
        val file = File.createTempFile("upload", ".txt", BaseApplication.getContext().cacheDir)
        try {
            file.writeText(OssManager.AESEncryptData(data))
            OssManager.uploadOssFile(path, file.absolutePath)
        } finally {
            file.delete()
        }
    } catch (e: Exception) {
        LogUtils.e(TAG, "upload error = " + e.message)
        false
    }

    fun day(timeSec: Long): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date(timeSec * 1000))

    private fun dayStart(timeSec: Long): Long =
        SimpleDateFormat("yyyyMMdd", Locale.US).parse(day(timeSec))!!.time / 1000
}
