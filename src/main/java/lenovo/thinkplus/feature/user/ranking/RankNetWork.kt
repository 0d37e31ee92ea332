/*
 * Fetches one page of ranking data from the network, using one shared instance.
 */
package lenovo.thinkplus.feature.user.ranking

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.api.WearFitService
import lenovo.thinkplus.common.network.entity.RankingModel

class RankNetWork {
    /**
     * The service is fetched from RetrofitManager only on first use.
     */
    private val mService: WearFitService by lazy { RetrofitManager.getInstance().apiWake }

    companion object {
        @Volatile
        private var netWork: RankNetWork? = null
        fun getInstance(): RankNetWork {
            return netWork ?: synchronized(this) {
                netWork ?: RankNetWork().also { netWork = it }
            }
        }
    }

    suspend fun getData(page: Int): BaseResult<RankingModel> {
        // The page number is sent as a string, so page 2 becomes "2".
        return mService.rank(page.toString())
    }


}
