/*
 * Loads the AppConfig from CacheManager on first access and keeps it in memory; edit replaces both
 * that copy and the stored JSON.
 */
package lenovo.thinkplus.common.storage

import lenovo.thinkplus.common.storage.model.AppConfig

/**
 * The app's own settings (privacy consent), loaded once and saved on edit.
 */
object AppConfigManager {
    private const val KEY = "app_config"
    private var config: AppConfig? = null

    @JvmStatic
    fun init() {
        getConfig()
    }

    /**
     * Falls back to a new AppConfig when nothing readable is stored; the lock stops concurrent
     * first reads from each loading one.
     */
    @JvmStatic
    @Synchronized
    fun getConfig(): AppConfig =
        config ?: (CacheManager.getData(KEY, AppConfig::class.java) ?: AppConfig()).also { config = it }

    @JvmStatic
    @Synchronized
    fun edit(appConfig: AppConfig) {
        config = appConfig
        CacheManager.saveData(KEY, appConfig)
    }
}
