package lenovo.thinkplus.common.storage

import lenovo.thinkplus.common.storage.model.MenstrualEntity

/** The user's menstrual cycle as last fetched, kept in CacheManager. */
object MenstrualManager {
    private const val KEY = "menstrual_entity"

    @JvmStatic
    fun hasData(): Boolean = CacheManager.getData(KEY, MenstrualEntity::class.java) != null

    @JvmStatic
    fun get(): MenstrualEntity? = CacheManager.getData(KEY, MenstrualEntity::class.java)

    @JvmStatic
    fun save(entity: MenstrualEntity) = CacheManager.saveData(KEY, entity)
}
