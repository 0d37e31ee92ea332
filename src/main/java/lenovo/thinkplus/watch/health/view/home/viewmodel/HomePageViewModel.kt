/*
 * Drives the health home page: it builds the list of cards to show for the last connected device,
 * then fills them with step, heart, sport-target and per-card health data. That data is loaded
 * through HomeProxy on IO coroutines and published through LiveData. initCardData must post
 * dataLiveData before getHealthData runs, because getHealthData reads dataLiveData.value to find
 * each card's position and current layout, and it emits only cards whose layout needs refreshing.
 * The remaining methods keep caches in CacheManager (a per-user heart-warning download flag, and a
 * menu list valid for one day and one language), send this week's MET values to the watch over
 * BLE, and fetch menstrual settings once.
 */
package lenovo.thinkplus.watch.health.view.home.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.LanguageUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import lenovo.thinkplus.common.SingleLiveEvent
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.opts.HomeOptCardModel
import lenovo.thinkplus.common.network.entity.other.HomeMenuEntity
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.HomeCardManager
import lenovo.thinkplus.common.storage.MenstrualManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.MenstrualEntity
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.LenovoLoginViewModel
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.health.MenstrualUtils
import lenovo.thinkplus.watch.health.view.home.card.HealthMultiItemEntity

class HomePageViewModel : LenovoLoginViewModel() {

    companion object {
        /**
         * Prefixed with the current UID where it is used, so each user gets a separate one-time
         * heart-warning download flag.
         */
        private const val CACHE_HEART_WARN_DATA_KEY = "CACHE_HEART_WARN_DATA_KEY"

        /**
         * These three keys form the menu cache: the list JSON, the day-start time it was saved,
         * and the app language at save time. loadCacheMenu accepts the JSON only while both of the
         * other values still match.
         */
        private const val CACHE_MENU_KEY = "CACHE_MENU_KEY2"
        private const val CACHE_MENU_TIME_KEY = "CACHE_MENU_TIME_KEY"
        private const val CACHE_LANGUAGE_KEY = "CACHE_LANGUAGE_KEY"
    }

    /**
     * Cards to show, in HomeCardManager order. initCardData seeds it with placeholder layouts, and
     * getHealthData reads its current value to locate cards.
     */
    var dataLiveData: MutableLiveData<List<HealthMultiItemEntity>> = MutableLiveData()
    var stepLiveData: MutableLiveData<List<HealthData>> = MutableLiveData()
    var heartLiveData: MutableLiveData<List<HealthData>> = MutableLiveData()
    var deviceRefreshData: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Receives only cards whose layout changed. The same growing list is reposted after each card,
     * so a later post also holds the earlier cards, and CopyOnWriteArrayList lets the main thread
     * read it while the IO coroutine keeps appending.
     */
    var notifyDataLiveData = SingleLiveEvent<CopyOnWriteArrayList<HealthMultiItemEntity>>()
    val adCardLiveData = MutableLiveData<List<HomeOptCardModel>>()

    val homeProxy = HomeProxy()

    /**
     * The first list holds durations and the second holds counts, both filled by getSportTarget.
     */
    val sportMap = MutableLiveData<Pair<List<HealthData>,List<HealthData>>>()

    fun load() {
        // 首页数据
        initCardData()
        getSportTarget()
        getStepList()
        getHeart()
        loadHeartWarnData()
    }

    /**
     * 获取首页展示的卡片
     */
    fun initCardData() {
        val deviceMac = DeviceDao.getLastDeviceMac()
        val showCards = HomeCardManager.getInstance().getShowCards(deviceMac)
        val result = ArrayList<HealthMultiItemEntity>()
        showCards.forEach {
            // Card type 0 starts with layout 2 and every other type with layout 1. getHealthData
            // later treats these same values as unchanged empty layouts that need no refresh.
            if (it.type == 0) {
                result.add(HealthMultiItemEntity(it.type, 2))
            } else {
                result.add(HealthMultiItemEntity(it.type, 1))
            }
        }


        // postValue delivers on the main thread later, so dataLiveData.value may still be null or
        // the old list when this method returns.
        dataLiveData.postValue(result)
    }

    fun getStepList() {
        launchIO {
            val result = homeProxy.loadStepData()
            stepLiveData.postValue(result)
        }
    }

    fun getHeart() {
        launchIO {
            heartLiveData.postValue(homeProxy.loadHeartData())
        }
    }

    fun getSportTarget() {
        launchIO {
            // Each async is awaited before the next one starts, so the duration load finishes
            // before the count load begins, and both lists are posted together.
            val durationList = async { homeProxy.loadDurationData() }.await()
            val countList = async { homeProxy.loadCountData() }.await()
            sportMap.postValue(Pair(durationList,countList))
        }
    }

    /**
     * 加载心率预警数据
     */
    private fun loadHeartWarnData() {
        if (TextUtils.isEmpty(UserDao.getUid())) {
            LogUtils.i(TAG, "上传数据用户的UID is empty")
            return
        }

        // The flag is saved only after both downloads return, so if one throws, the flag stays
        // unset and the next load repeats the download.
        if (!CacheManager.getBoolean("${UserDao.getUid()}_$CACHE_HEART_WARN_DATA_KEY")) {
            viewModelScope.launch(Dispatchers.IO) {
                val types = listOf(
                    10013,
                    10012
                )
                types.forEach {
                    homeProxy.downloadOssData(it)
                }
                CacheManager.saveBoolean(
                    "${UserDao.getUid()}_$CACHE_HEART_WARN_DATA_KEY",
                    true
                )
            }
        }
    }

    fun getHealthData(vararg cardTypeArray: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = CopyOnWriteArrayList<HealthMultiItemEntity>()
            // Returns with nothing emitted if the post from initCardData has not yet reached
            // dataLiveData.value.
            val dataList = dataLiveData.value ?: return@launch

            LogUtils.i(TAG,"cardTypeArray: ${Gson().toJson(cardTypeArray)}")

            for (cardType in cardTypeArray) {
                if (cardType < 0) {
                    continue
                }

                // Card types that are not on the home page are skipped here, as negative ones are
                // above.
                val position = dataList.indexOfFirst { it.dataType == cardType }
                if (position < 0) {
                    continue
                }

                val bean = dataList[position]


                // Example: card 1 maps to data type 10005, while cards 0, 13 and 14 have no
                // mapping and pass -1 on.
                val healthType = cardTypeToDataType(cardType)

                homeProxy.downloadOssData(healthType)
                val healthDataList = homeProxy.loadHealthData(cardType, healthType)

                // The layout depends on whether data came back. Card 1 with data gets layout 3 and
                // without data gets 1, card 0 falls back to 2 instead, and cards 13 and 14 always
                // get 10 and 11 whatever the data.
                val layoutType = when (cardType) {
                    0 -> {
                        if (healthDataList.isNotEmpty()) 9 else 2
                    }
                    1 -> {
                        if (CollectionUtils.isNotEmpty(healthDataList)) 3 else 1
                    }
                    2 -> {
                        if (healthDataList.isNotEmpty()) 14 else 1
                    }
                    3 -> {
                        if (healthDataList.isNotEmpty()) 0 else 1
                    }
                    5 -> {
                        if (healthDataList.isNotEmpty()) 13 else 1
                    }
                    6 -> {
                        if (healthDataList.isNotEmpty()) 6 else 1
                    }
                    7 -> {
                        if (healthDataList.isNotEmpty()) 7 else 1
                    }
                    8 -> {
                        if (healthDataList.isNotEmpty()) 5 else 1
                    }
                    11 -> {
                        if (healthDataList.isNotEmpty()) 4 else 1
                    }
                    13 -> 10
                    14 -> 11
                    else -> {
                        if (healthDataList.isNotEmpty()) 0 else 1
                    }
                }

                LogUtils.i(TAG,"----------------------------------------")

                // An unchanged layout of type 1 or 2 needs no refresh
                if ((layoutType == 1 || layoutType == 2) &&
                        bean.type == layoutType) {
                    continue
                }

                LogUtils.i(TAG,"cardType = $cardType ; layoutType = $layoutType ; list size = ${healthDataList.size} ; position = $position")

                val entity = HealthMultiItemEntity(
                    cardType, layoutType,
                    healthDataList.toMutableList()
                )
                list.add(entity)
                // The list cannot be empty here because an entity was just added, so every card
                // that reaches this point triggers a post.
                if (list.isNotEmpty()) {
                    notifyDataLiveData.postValue(list)
                }
            }
        }
    }



    private fun loadHomeAdCard() {
        // A loaded, non-empty list is reposted so observers are notified again without a network
        // call. A missing or empty one triggers a fetch.
        if (!adCardLiveData.value.isNullOrEmpty()) {
            adCardLiveData.postValue(adCardLiveData.value)
            return
        }

        launchOnlyResult({
            RetrofitManager.getInstance().apiWake.getHomeAdCard()
        }, {
            adCardLiveData.postValue(it)
        }, {
            LogUtils.i(TAG, "loadHomeAdCard error")
            // Posting an empty list on error still gives observers a value to react to.
            adCardLiveData.postValue(emptyList())
        })
    }

    /**
     * Wraps an ad as card type 15 with layout 12 and no health data, carrying the ad model itself.
     */
    fun convertCardAdBean(bean: HomeOptCardModel): HealthMultiItemEntity {
        return HealthMultiItemEntity(
            15, 12,
            arrayListOf(), bean
        )
    }

    fun syncMetData() {

        viewModelScope.launch(Dispatchers.IO) {
            val metList = homeProxy.loadThisWeekMetData()
            val metArray = arrayListOf<Int>()

            // Start of the current week counted from Monday. The helper takes seconds, and its
            // result is multiplied by 1000 before it goes to addDay.
            val firstDay = DateUtil.getFirstDayOfWeekFromMonDay(System.currentTimeMillis() / 1000L) * 1000L
            // Builds exactly seven values, Monday first. Each day takes the value of the first
            // record whose time falls within that day, and a day without a record gets 0. Example:
            // records only on Monday (30) and Wednesday (12) give [30, 0, 12, 0, 0, 0, 0].
            for (i in 0 until 7) {

                var isExit = false
                for (it in metList) {
                    val timeOD = DateUtil.addDay(firstDay, i) / 1000

                    val curDayStart = DateUtil.getDayStartTime(timeOD)
                    val curDayEnd = DateUtil.getDayEndTime(timeOD)
                    if (it.time in curDayStart..curDayEnd) {
                        metArray.add(it.value)
                        isExit = true
                        break
                    }
                }

                if (!isExit) {
                    metArray.add(0)
                }

            }
            // The seven values are encoded by the watch service and sent to the connected device.
            ServiceManager.getDeviceService().sendData(
                BleOrderManager.getWatchService().sendMetData(
                    metArray
                )
            )


        }

    }

    /**
     * 下载初经期信息
     */
    private suspend fun loadMenstrual() {
        // Skips the request once any menstrual data is stored locally.
        if (MenstrualManager.hasData()) {
            return
        }
        // Any exception is caught and ignored. After a failed or unsuccessful response nothing is
        // saved, so the next call requests again.
        try {
            // The request takes the current year and month as text plus the current time in
            // seconds.
            val year = DateUtil.toString(System.currentTimeMillis(), "yyyy-MM")
            val result = RetrofitManager.getInstance().apiSystem.getMenstruation(
                year,
                (System.currentTimeMillis() / 1000).toInt()
            )
            if (result.isSuccess) {
                val menstrual = result.data
                MenstrualManager.save(
                    MenstrualEntity(
                        MenstrualUtils.getTime(menstrual.lastDate),
                        menstrual.len,
                        menstrual.intervals, System.currentTimeMillis() / 1000
                    )
                )
            }
        } catch (e: Exception) {

        }

    }

    private fun loadCacheMenu(): List<HomeMenuEntity> {
        val lastCacheTime = CacheManager.getLong(CACHE_MENU_TIME_KEY)
        val languageCache = CacheManager.getString(CACHE_LANGUAGE_KEY)
        //当前选中语言
        val languageNow = LanguageUtils.getAppContextLanguage().toString()
        // The cache counts as stale if it was saved on another day or under another language, and
        // in either case the caller gets an empty list.
        if (lastCacheTime != DateUtil.getDayStartTime() || languageNow != languageCache) {
            return emptyList()
        }

        val menuCache = CacheManager.getString(CACHE_MENU_KEY)
        if (TextUtils.isEmpty(menuCache)) {
            return emptyList()
        }

        // TypeToken keeps the generic element type, so Gson builds HomeMenuEntity objects rather
        // than generic maps.
        return Gson().fromJson(menuCache, object : TypeToken<List<HomeMenuEntity>>() {}.type)
    }

    private fun saveCacheMenu(list: List<HomeMenuEntity>) {
        launchIO {
            CacheManager.saveString(CACHE_MENU_KEY, Gson().toJson(list))
            // Storing today's day start makes loadCacheMenu accept this JSON only until the day
            // changes.
            CacheManager.saveLong(CACHE_MENU_TIME_KEY, DateUtil.getDayStartTime())
            val languageNow = LanguageUtils.getAppContextLanguage().toString()
            CacheManager.saveString(CACHE_LANGUAGE_KEY, languageNow)
        }
    }

    /**
     * Card types 0 and 12 and above have no data type and yield -1.
     */
    private fun cardTypeToDataType(cardType: Int): Int {
        return when (cardType) {
            1 -> {
                10005
            }
            2 -> {
                10001
            }
            3 -> {
                10011
            }
            4 -> {
                10002
            }
            5 -> {
                10003
            }
            6 -> {
                10004
            }
            7 -> {
                10006
            }
            8 -> {
                10007
            }
            9 -> {
                10008
            }
            10 -> {
                10009
            }
            11 -> {
                10010
            }
            else -> -1
        }
    }

    /**
     * Mostly the reverse of cardTypeToDataType. 10009 is not listed but still comes back as card
     * 10 through the else branch, as does any unknown type, and 30002 maps to card 12, which has
     * no forward mapping.
     */
    fun datatypeToCardType(dateType: Int): Int {
        return when (dateType) {
            10005 -> 1
            10001 -> 2
            10011 -> 3
            10003 -> 5
            10002 -> 4
            10004 -> 6
            10006 -> 7
            10007 -> 8
            10008 -> 9
            10010 -> 11
            30002 -> 12
            else -> 10
        }
    }
}
