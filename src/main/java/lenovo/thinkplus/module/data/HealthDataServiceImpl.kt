package lenovo.thinkplus.module.data

import android.content.Context
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.data.service.HealthDataService
import lenovo.thinkplus.module.data.sync.SyncDataAnalyzer

/** The health data provider (/data/health/api): saves the records the watch hands over on a sync. */
class HealthDataServiceImpl : HealthDataService {
    override fun init(context: Context?) {
        ServiceManager.getDeviceService().addAnalyzer(SyncDataAnalyzer)
    }
}
