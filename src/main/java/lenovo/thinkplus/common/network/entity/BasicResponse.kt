/*
 * Holds the typed data payloads that service calls return inside BaseResult, as nested classes.
 * Fields are read-only constructor properties, except where a default is given.
 */
package lenovo.thinkplus.common.network.entity

import java.io.Serializable
import lenovo.thinkplus.common.network.entity.user.UserIntegralRecordModel

/**
 * 响应体 data 部分
 */
class BasicResponse {

    /**
     * 是否启用密码策略
     */
    class PasswordPolicy(val passwordPolicy: Int?)

    /**
     * Serializable, so it can be put into a Bundle or an Intent extra.
     */
    class CountryModel(val locale: String?, val areaId: Int, val groupName: String) : Serializable

    /**
     * data is a String here, not a nested object.
     */
    class ResultData(val code: Int, val msg: String?, val data: String?)

    /**
     * forced == 1 强制更新
     */
    class UpAppModel(val forced: Int, val apkVersionName: String?, val updateMessage: String?)

    class MemberInterest(val img: String?, val name: String?, val headline: String?)

    /**
     * Only the issue number is kept for each record.
     */
    class FeedBackRecord(val issueNo: String?)

    class IntegralRecord(val recordList: List<UserIntegralRecordModel>)

    /**
     * 通知其他应用包名
     */
    class NotifyOther(val packageName: String?)

    /**
     * 经期：上次日期（yyyy-MM-dd）、经期长度、周期（天）
     */
    class Menstruation(val lastDate: String, val len: Int, val intervals: Int)

    /**
     * Both totals are whole-number Ints.
     */
    class SportTotal(val totalDistance: Int, val totalTime: Int)

    /**
     * dayNo packs a date as yyyyMMdd digits into an Int, and getHistoryList takes it back in the
     * same form.
     */
    class SportDay(val dayNo: Int)

    /**
     * 按月分页的运动日期
     */
    class SportMonth(private val data: List<SportDay>) {
        /**
         * data is private, so Kotlin generates no getter; this explicit getData exposes it without
         * clashing with a generated one.
         */
        fun getData() = data
    }

    class SportHistory(val filePath: String)

    /**
     * url and collect default to null and 0 for Kotlin constructor calls; the BreathService docs
     * name getMusicDetail as the reply that carries them.
     */
    class MusicItemBean(
        val id: Long, val name: String?, val cover: String?, val memberEnable: Int, val pageLabel: String?,
        val listLabel: String?, val cornerMark: String?, val playTimes: Int, val duration: Int,
        val url: String? = null, val collect: Int = 0
    )

    /**
     * A null categoryId, passed on as getCollectList's musicCategoryId, is left out of that
     * request.
     */
    class MusicCollectTabType(val name: String, val categoryId: Int? = null)

    /** A breathing course: audio url, length in minutes, how many took it. */
    class BreathingTrainBean(
        val id: Long, val name: String? = null, val cover: String? = null, val url: String? = null,
        val duration: Int = 0, val playTimes: Int = 0, val description: String? = null
    )

    /**
     * Prices are Strings, so they are kept exactly as received.
     */
    class IntegralMallVO(
        val img: String?, val name: String?, val currentPrice: String?, val originalPrice: String?,
        val thirdPartyUrl: String?, val pointId: String?
    )
}
