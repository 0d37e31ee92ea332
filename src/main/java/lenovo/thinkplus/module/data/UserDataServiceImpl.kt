package lenovo.thinkplus.module.data

import android.content.Context
import lenovo.thinkplus.commponent.module.data.service.UserDataService

/** The user data provider (/data/users/api); its records are kept by DatabaseManager. */
class UserDataServiceImpl : UserDataService {
    override fun init(context: Context?) {}
}
