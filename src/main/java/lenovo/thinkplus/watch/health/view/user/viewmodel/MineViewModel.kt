/*
 * Loads the data behind a user profile screen and exposes each result through its own LiveData
 * field, which the screen observes. Most methods pass three blocks to the inherited
 * launchOnlyResult helper: a request, a handler that posts the result, and an error block that
 * logs or posts a fallback. getVipData builds its list locally without any request. getCourseData
 * prefers course records already stored on the device and only goes to the sport API for file
 * paths when fewer than two are stored. The methods share no state apart from these LiveData
 * fields, so they can be called in any order.
 */
package lenovo.thinkplus.watch.health.view.user.viewmodel

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.RomUtils
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.common.network.entity.goal.GoalCountBean
import lenovo.thinkplus.common.network.entity.user.GradeModel
import lenovo.thinkplus.common.network.entity.user.MedalItemModel
import lenovo.thinkplus.common.network.entity.user.MineMemberEntity
import lenovo.thinkplus.common.network.entity.user.UserIntegralInfo
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.common.utils.NumberUtils
import lenovo.thinkplus.common.utils.StringUtils
import lenovo.thinkplus.common.utils.SystemUtils
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.data.SportConfig
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.commponent.module.sport.SportTypeHelp
import lenovo.thinkplus.watch.health.R

class MineViewModel : BaseViewModel() {

    val gradeInfoData = MutableLiveData<GradeModel>()
    val scoreValue = MutableLiveData<Int>()
    /**
     * Always holds six entries in display order once getVipData has run, with the points-mall
     * entry first.
     */
    var vipLiveData = MutableLiveData<MutableList<MineMemberEntity>>()
    val mineMedal = MutableLiveData<List<MedalItemModel>>()
    /**
     * True when the first message from the message center is newer than the locally recorded time;
     * false when there are no messages or the request fails.
     */
    var msgLiveData = MutableLiveData<Boolean>()
    val courseHistoryData = MutableLiveData<MutableList<SportData>>()
    val integralInfoLiveData = MutableLiveData<UserIntegralInfo>()
    val annualGoalCountLiveData = MutableLiveData<List<GoalCountBean>>()
    /**
     * Nullable because a failed update check posts null rather than leaving the previous value.
     */
    val upAppModelLiveData = MutableLiveData<BasicResponse.UpAppModel?>()

    fun getGradeInfo(type: Int) {
        launchOnlyResult(
            { RetrofitManager.getInstance().apiUser.getGrade2(type) },
            {
                gradeInfoData.postValue(it)
            },
            {
                LogUtils.e(TAG, "getGradeInfo error")
            }
        )
    }

    fun getScore() {
        launchOnlyResult(
            { RetrofitManager.getInstance().apiMyApService.getTotalScore() },
            { scoreValue.value = it },
            {
                // Posting 0 on failure means observers still receive a score when the request
                // fails.
                scoreValue.value = 0
                LogUtils.e(TAG, "getGradeInfo error")
            }
        )
    }

    fun getVipData() {
        val title1 = StringUtils.getString(R.string.tip_21_0522_10)
        val content1 = StringUtils.getString(R.string.tip_21_0522_11)
        val title2 = StringUtils.getString(R.string.tip_21_1130_01)
        val title3 = StringUtils.getString(R.string.tip_21_0522_12)
        val title4 = StringUtils.getString(R.string.mine_everyday_integral)
        val listOf = arrayOf(
                MineMemberEntity(R.drawable.iv_adv,title1,type = 1),
                MineMemberEntity(R.drawable.iv_free_dial,content1,type = 2),
                MineMemberEntity(R.drawable.iv_mine_warging,title2,type = 3),
                MineMemberEntity(R.drawable.iv_fast,title3,type = 1),
                MineMemberEntity(R.drawable.iv_mine_integral,title4,type = 4)
        )
        // Converted to a mutable list so the points-mall entry can be inserted at index 0, ahead
        // of the five fixed entries.
        val mutableList = listOf.toMutableList()
        mutableList.add(0,MineMemberEntity(R.drawable.iv_market,StringUtils.getString(R.string.my_assets_points_mall), true,0))
        vipLiveData.postValue(mutableList)
    }

    fun getMineMedalList() {
        launchOnlyResult(
            { RetrofitManager.getInstance().apiMedal.getMeMedal() },
            { mineMedal.postValue(it) },
            {
                LogUtils.e(TAG, "getMineMedalList error")
            }
        )
    }

    fun requestMessageData(registerTime: Long) {
        launchOnlyResult(
            { RetrofitManager.getInstance().apiOperate.getMessageCenterData(registerTime) },
            { list ->
                if (CollectionUtils.isEmpty(list)) msgLiveData.postValue(false)
                else {
                    // Compares the first element's createTime with the stored "last_msg_time". For
                    // example, createTime 1000 against a stored 900 posts true, while an equal or
                    // older time posts false.
                    val createTime = NumberUtils.parseLong(list[0].createTime)
                    val recordTime = CacheManager.getLong("last_msg_time")
                    msgLiveData.postValue(createTime > recordTime)
                }
            },
            {
                LogUtils.e(TAG, "requestMessageData error")
                msgLiveData.postValue(false)
            }
        )
    }


    fun getCourseData() {
        launchIO {
            val ossPathList = ArrayList<String>()
            try {
                // 从本地获取
                val localCourseList = requestLocalCourseData(null)
                 // Two or more stored records satisfy the screen, so the network is skipped
                 // entirely; at most two items are ever posted.
                 if (localCourseList.size >= 2) { // 本地有数据，直接返回
                    return@launchIO courseHistoryData.postValue(localCourseList.take(2).toMutableList())
                }
                val apiSport = RetrofitManager.getInstance().apiSport
                val categoryId = 1006
                // Formats the current month as an integer, e.g. May 2024 becomes 202405, which is
                // the month argument to getSportTypeList.
                val dateYYYYMM = DateUtil.toString(System.currentTimeMillis(), "yyyyMM").toInt()
                // 1、从接口获取本月有课程记录的日期
                val baseMonthBeanList = apiSport.getSportTypeList(1, 20, categoryId, dateYYYYMM)
                if (baseMonthBeanList.isSuccess) {
                    val monthBeanList = baseMonthBeanList.data
                    val dateList = monthBeanList.getData().map { it.dayNo }
                    loop@ for (dateYYYYMMDD in dateList) {
                        // 已拿到足够的oss路径后就不请求了
                        if (ossPathList.size > 2) {
                            break@loop
                        }
                        // 2、根据categoryId和日期请求oss路径
                        val baseListBeanList =
                            apiSport.getHistoryList(categoryId, dateYYYYMMDD)
                        if (baseListBeanList.isSuccess) {
                            val dataList = baseListBeanList.data
                            if (dataList.isNotEmpty()) {
                                for (bean in dataList) {
                                    ossPathList.add(bean.filePath)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any failure here, including a failed number parse, falls through to the final
                // query with whatever paths were already collected.
                e.printStackTrace()
            }
            // 3、根据Oss路径请求课程详情
            val courseList = requestLocalCourseData(ossPathList)
            courseHistoryData.postValue(courseList.take(2).toMutableList())
        }
    }

    private suspend fun requestLocalCourseData(ossPathList: ArrayList<String>? = null): List<SportData> {
        // Queries category 1006 from time 0 to the end of today, newest first, which is why
        // take(2) yields the two latest records.
        val builder = SportConfig.Builder(
            SportTypeHelp.getSportIdFromCategoryID(1006),
            0L,
            DateUtil.getDayEndTime()
        )
            .setIsDesc(true)
        // The OSS query is enabled only for a non-empty list; null or empty means a local-only
        // query.
        if (ossPathList != null && ossPathList.size > 0) {
            builder.setQueryOss(true).setOssPathList(ossPathList)
        }
        return HiDataManager.querySportData(builder.build())
    }

    fun getIntegralInfo() {
        launchOnlyResult(
            {
                // appTime is in whole seconds, e.g. 1700000000123 ms becomes "1700000000"; locale
                // is the language part of the system locale.
                val hashMap = mapOf(
                    "appTime" to (System.currentTimeMillis() / 1000).toString(),
                    "locale" to SystemUtils.getLanguage().language
                )
                RetrofitManager.getInstance().apiUser.getUserIntegralInfoSync(hashMap)
            },
            {
                integralInfoLiveData.postValue(it)
            },
            {
                LogUtils.e(TAG, "getIntegralInfo error")
            }
        )
    }

    fun getAnnualGoalCount(){
        launchOnlyResult(
            { RetrofitManager.getInstance().apiSport.countGoal() },
            { annualGoalCountLiveData.postValue(it) },
            { annualGoalCountLiveData.postValue(arrayListOf()) }
        )
    }

    fun checkApk() {
        // The ROM checks run in order and the first match wins: Huawei 2, Xiaomi 1, Vivo 4, Oppo
        // 3, and any other ROM 5.
        val storeType = when {
            RomUtils.isHuawei() -> {
                2
            }
            RomUtils.isXiaomi() -> {
                1
            }
            RomUtils.isVivo() -> {
                4
            }
            RomUtils.isOppo() -> {
                3
            }
            else -> 5
        }
        // The same apkType of 4 is sent with every request, whatever the ROM.
        val apkType = 4
        // showLoading asks the helper to display its loading state while the update check runs.
        launchOnlyResult(
            {
                val appVersionCode = AppUtils.getAppVersionCode()
                RetrofitManager.getInstance().apiSystem.checkApkSuspend(appVersionCode, storeType, apkType)
            },
            { upAppModelLiveData.postValue(it) },
            { upAppModelLiveData.postValue(null) },
            showLoading = true
        )
    }

}
