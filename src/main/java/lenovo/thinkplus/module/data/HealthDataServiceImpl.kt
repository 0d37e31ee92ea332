package lenovo.thinkplus.module.data

import android.content.Context
import lenovo.thinkplus.commponent.module.data.service.HealthDataService

/** The health data provider (/data/health/api); its records are kept by DatabaseManager. */
class HealthDataServiceImpl : HealthDataService {
    override fun init(context: Context?) {}
}
