/*
 * Keeps a local copy of the points task lists, one JSON string per kind, and stamps when tasks
 * were last queried and refreshed. add overwrites all three kinds at once; findTasks reads one
 * kind back.
 */
package lenovo.thinkplus.common.storage

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lenovo.thinkplus.common.network.entity.other.IntegralListModel
import lenovo.thinkplus.common.storage.model.IntegralTask

/**
 * 积分任务的本地副本（按类别存于 CacheManager）：1 新手任务，2 每日任务，3 其他任务；
 * 以及最近一次查询、刷新任务列表的时间（毫秒）
 */
object IntegralTaskDao {
    private const val KEY_TASKS = "integral_tasks_"
    private const val KEY_QUERY_TIME = "integral_task_query_time"
    private const val KEY_REFRESH_TIME = "integral_task_refresh_time"
    private val gson = Gson()

    /** Replaces the stored lists with those of the model. */
    @JvmStatic
    fun add(model: IntegralListModel) {
        // The key is the prefix with the kind appended, e.g. integral_tasks_1 for novice tasks.
        CacheManager.saveString(KEY_TASKS + 1, gson.toJson(model.noviceTaskList))
        CacheManager.saveString(KEY_TASKS + 2, gson.toJson(model.everyDayTaskList))
        CacheManager.saveString(KEY_TASKS + 3, gson.toJson(model.otherTaskList))
    }

    /** The stored tasks of a kind (1, 2 or 3); empty when none were stored. */
    @JvmStatic
    fun findTasks(kind: Int): MutableList<IntegralTask> {
        val json = CacheManager.getString(KEY_TASKS + kind)
        // A kind never stored reads as an empty string, so findTasks(4) gives an empty list.
        if (json.isEmpty()) return mutableListOf()
        // The TypeToken keeps the element type, so Gson builds IntegralTask objects.
        return gson.fromJson(json, object : TypeToken<MutableList<IntegralTask>>() {}.type)
    }

    @JvmStatic
    fun resetQueryTime() = CacheManager.saveLong(KEY_QUERY_TIME, System.currentTimeMillis())

    @JvmStatic
    fun resetRefreshTime() = CacheManager.saveLong(KEY_REFRESH_TIME, System.currentTimeMillis())

}
