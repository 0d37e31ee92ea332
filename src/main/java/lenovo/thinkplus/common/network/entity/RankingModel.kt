/*
 * One step ranking page; the outer class and the row class are both Serializable, so a list of
 * rows can go into a Bundle.
 */
package lenovo.thinkplus.common.network.entity

import java.io.Serializable

/**
 * 步数排行
 */
class RankingModel(val list: List<ListBean>?) : Serializable {

    /**
     * isMember and isPraise are Int flags, not Booleans.
     */
    class ListBean(
        val rankingNumber: Int,
        val avatar: String?,
        val isMember: Int,
        val nickName: String?,
        val stepCount: Int,
        val praiseCount: Int,
        val isPraise: Int,
        val area: String?
    ) : Serializable
}
