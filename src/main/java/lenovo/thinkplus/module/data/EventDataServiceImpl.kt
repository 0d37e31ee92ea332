package lenovo.thinkplus.module.data

import android.content.Context
import lenovo.thinkplus.commponent.module.data.service.EventDataService

/** The event data provider (/data/event/api); its records are kept by DatabaseManager. */
class EventDataServiceImpl : EventDataService {
    override fun init(context: Context?) {}
}
