package lenovo.thinkplus.feature.health.viewmodel

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.commponent.module.data.HealthConfig
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager

/** One type's records in a time span from the local store, published with the type. */
class HealthDataViewModel : BaseViewModel() {
    val healthLiveData = MutableLiveData<Pair<Int, List<HealthData>>>()

    /**
     * Records of type with time in [startTime, endTime] (seconds) from mac ("" every device),
     * newest first when isDesc; page (from 1) of PAGE_SIZE. With fromOss the days' copies in
     * object storage are read into the store first.
     */
    fun requestHealthData(type: Int, startTime: Long, endTime: Long, mac: String, page: Int, isDesc: Boolean, fromOss: Boolean) {
        if (fromOss && mac.isNotEmpty()) {
            HiDataManager.downloadHealthData(type, HiDataManager.day(startTime), mac).forEach { HiDataManager.saveData(it) }
        }
        val config = HealthConfig.Builder(type).setStartTime(startTime).setEndTime(endTime).setMac(mac)
            .setIsDesc(isDesc).setLimit(page * PAGE_SIZE).build()
        HiDataManager.queryData(config, object : BaseCallback<List<HealthData>> {
            override fun callback(code: Int, t: List<HealthData>?) {
                healthLiveData.value = Pair(type, t.orEmpty().drop((page - 1) * PAGE_SIZE))
            }
        })
    }

    private companion object {
        const val PAGE_SIZE = 1000
    }
}
