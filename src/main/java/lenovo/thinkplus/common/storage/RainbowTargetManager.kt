package lenovo.thinkplus.common.storage

import lenovo.thinkplus.common.storage.model.RainbowTarget

/** The user's daily targets, kept in CacheManager; the defaults of RainbowTarget until one is saved. */
object RainbowTargetManager {
    private const val KEY = "rainbow_target"

    @JvmStatic
    fun getTarget(): RainbowTarget = CacheManager.getData(KEY, RainbowTarget::class.java) ?: RainbowTarget()

    @JvmStatic
    fun save(target: RainbowTarget) = CacheManager.saveData(KEY, target)
}
