/*
 * Saves and reads ranking pages as serialized files through SerializableUtil with the application
 * context, one file per page, using one shared instance.
 */
package lenovo.thinkplus.feature.user.ranking

import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.network.entity.RankingModel
import lenovo.thinkplus.common.utils.SerializableUtil

class RankDao {

    companion object {
        @Volatile
        private var localData: RankDao? = null
        fun getInstance(): RankDao {
            // Double-checked locking: the volatile field is read again inside the lock, so only
            // one instance is made.
            return localData ?: synchronized(this) {
                localData ?: RankDao().also { localData = it }
            }
        }
    }

    suspend fun getData(page: Int): RankingModel? {
        return SerializableUtil.readSerializable(Utils.getApp(), getFileName(page))
    }

    suspend fun insertData(page: Int, data: RankingModel): Boolean {
        return SerializableUtil.saveSerializable(Utils.getApp(),data,getFileName(page))
    }


    /**
     * Page 3 maps to file rank_3, so reads and writes for the same page share a file.
     */
    fun getFileName(page: Int): String = "rank_$page"

}
