/*
 * Loads three kinds of sport data and posts each result to its own LiveData for the view to
 * observe. Unfinished sessions come back from HiDataManager through a callback. The last session
 * comes from a local query inside launchGo. Totals come from a remote call through
 * launchOnlyResult, with a local recomputation if that call fails. Every update uses postValue, so
 * it can run off the main thread, and the three requests do not depend on each other's order.
 */
package lenovo.thinkplus.watch.health.view.sport

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.commponent.module.LenovoLoginViewModel
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.data.SportConfig
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.commponent.module.sport.SportTypeHelp

/**
 * 运动Viewmodel
 */
class HomeSportViewModel : LenovoLoginViewModel() {

    /**
     * 是否有未完成的单次运动返回及数据
     */
    val hasUncompletedSportLiveData = MutableLiveData<Pair<Boolean, List<SportData>>>()

    /**
     * 最近一次运动数据
     */
    val lastSportDataLiveData = MutableLiveData<SportData?>()

    /**
     * 总统计数据
     */
    val totalStatisticsLiveData = MutableLiveData<Pair<Int, Int>>()

    /**
     * 获取是否有未完成的单次运动返回及数据
     * @param isFromApp 是否来自App
     */
    fun hasUncompletedSport(isFromApp: Boolean) {
        HiDataManager.requestUncompletedData(object : BaseCallback<List<SportData>> {
            override fun callback(code: Int, t: List<SportData>) {
                // The caller's isFromApp flag travels back as the pair's first value, so the
                // observer can tell which request this list answers. The callback's code is
                // ignored, and the list is posted whatever it holds.
                hasUncompletedSportLiveData.postValue(Pair(isFromApp,t))
            }
        })
    }

    /**
     * 获取最近一次运动数据
     */
    fun requestLastSportData(){
        // This asks for at most one record, with setQueryOss(false), in descending order, from
        // time 0 up to now in seconds. So list[0] is the first record of that ordering for the
        // sport id mapped from category 1001.
        launchGo(
            block = {
                val sportConfig =  SportConfig.Builder(sportType = SportTypeHelp.getSportIdFromCategoryID(1001), startTime = 0, endTime = System.currentTimeMillis() / 1000)
                    .setLimit(1).setQueryOss(false).setIsDesc(true).build()
                val list = HiDataManager.querySportData(sportConfig)
                if (list.isNotEmpty()) {
                    lastSportDataLiveData.postValue(list[0])
                } else {
                    // An empty result and any error both post null. Observers must read null as
                    // "no last session" and should not keep waiting.
                    lastSportDataLiveData.postValue(null)
                }
            },
            error = {_, _ ->
                lastSportDataLiveData.postValue(null)
            }
        )
    }

    /**
     * 获取总统计数据
     */
    fun requestTotalData(sportType: Int) {
        // The remote total is tried first. On error, the totals are rebuilt from every local
        // record of this sport type from time 0 up to now.
        launchOnlyResult(
            block = {
                RetrofitManager.getInstance().apiSport.getSportTotal(SportTypeHelp.getSportCategoryID(sportType),getTypeId(sportType))
            },
            success = {
                totalStatisticsLiveData.postValue(Pair(it.totalDistance, it.totalTime))
            },
            error = {
                val config = SportConfig.Builder(sportTypeArray = arrayListOf(sportType) ,startTime = 0,endTime = System.currentTimeMillis() / 1000).setQueryOss(false).setIsDesc(true).build()
                HiDataManager.querySportData(config,object : BaseCallback<List<SportData>> {
                    override fun callback(code: Int, data: List<SportData>) {
                        // Records whose otherEntity.unusually is nonzero are left out of both
                        // sums. For example, distances 1000, 2000 (unusually 1) and 500 give 1500.
                        // sumBy adds Ints, so a very large total wraps around instead of failing.
                        val totalDistance = data.filter {
                            return@filter it.otherEntity.unusually == 0
                        }.sumBy {
                            return@sumBy it.distance
                        }
                        val totalTime = data.filter {
                            return@filter it.otherEntity.unusually == 0
                        }.sumBy {
                            return@sumBy it.duration
                        }
                        // The pair is (distance, time), the same order the success branch posts.
                        totalStatisticsLiveData.postValue(Pair(totalDistance,totalTime))
                    }
                })
            }
        )
    }

    /**
     * 运动类型对应的接口类型id，只有跑步和室内跑有值
     */
    fun getTypeId(sportType: Int): Int? = when(sportType) {
        // Only 256 and 257 map to themselves. Every other type sends null as getSportTotal's
        // second argument.
        256 -> 256
        257 -> 257
        else -> null
    }
}
