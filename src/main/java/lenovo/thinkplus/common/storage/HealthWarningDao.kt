package lenovo.thinkplus.common.storage

import lenovo.thinkplus.common.network.entity.healthwarning.HealthWarningModel

/** The health-guard service state as last fetched, kept in CacheManager. */
object HealthWarningDao {
    private const val KEY = "health_warning_model"

    @JvmStatic
    fun saveHealthWarningInfo(model: HealthWarningModel) = CacheManager.saveData(KEY, model)

    /** The stored state; an empty (not opened) one before any was fetched. */
    @JvmStatic
    fun getHealthWarningModel(): HealthWarningModel =
        CacheManager.getData(KEY, HealthWarningModel::class.java) ?: HealthWarningModel()

    /** The service's open state (0 = not opened). */
    @JvmStatic
    fun openState(): Int = getHealthWarningModel().state
}
