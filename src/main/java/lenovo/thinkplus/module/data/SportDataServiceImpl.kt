package lenovo.thinkplus.module.data

import android.content.Context
import lenovo.thinkplus.commponent.module.data.service.SportDataService

/** The sport data provider (/data/sport/api); its records are kept by DatabaseManager. */
class SportDataServiceImpl : SportDataService {
    override fun init(context: Context?) {}
}
