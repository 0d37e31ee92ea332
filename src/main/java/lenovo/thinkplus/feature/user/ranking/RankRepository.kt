/*
 * Joins the network source and the page cache into one ranking lookup, held as a single instance.
 */
package lenovo.thinkplus.feature.user.ranking

import lenovo.thinkplus.common.base.BaseModel
import lenovo.thinkplus.common.network.entity.RankingModel

class RankRepository private constructor(private val netWork: RankNetWork, private val localData: RankDao) :
        BaseModel() {

    companion object {
        @Volatile
        private var INSTANCE: RankRepository? = null
        /**
         * The arguments are used only on the first call; later calls return the existing instance
         * and ignore them.
         */
        fun getInstance(netWork: RankNetWork, localData: RankDao): RankRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: RankRepository(netWork, localData).also { INSTANCE = it }
            }
        }
    }

    suspend fun getData(page: Int): RankingModel? {
        // Every lambda uses the same page, so the cache read and write stay matched to the
        // request.
        return cacheNetCall(
                call = { netWork.getData(page) },
                getCache = { localData.getData(page) },
                insertCache = { localData.insertData(page, it) },
                checkExp = { false }
        )
    }
}
