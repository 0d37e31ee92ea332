/*
 * Runs the watch app's home screen: a two-column grid of health cards, a daily sport summary block
 * and an optional keep-alive tip. initViews registers the device-event callback, the card-change
 * listener and the health-change listener, and builds the grid. A pull-to-refresh runs syncData,
 * which sends time, time zone and weather orders and then starts the device sync. When the sync
 * finishes, mCallback stops the spinner, and on success it sets deviceRefreshData, whose observer
 * runs deviceEventRefresh to reload and upload data. The view-model LiveData observers in
 * addObserve rewrite cardHelper.cardList and its adapter, and onDestroy removes every registration
 * made in initViews and addObserve.
 */
package lenovo.thinkplus.watch.health.view.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.HealthChangeManager
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.DeviceInfoDao
import lenovo.thinkplus.common.storage.HomeCardManager
import lenovo.thinkplus.common.storage.NotifyViewManager
import lenovo.thinkplus.common.storage.RainbowTargetManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.view.CommonNotifyView
import lenovo.thinkplus.commonui.viewHolder.SpaceItemDecoration
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.commponent.module.device.work.GetDeviceDataBiz
import lenovo.thinkplus.commponent.module.h5.KeepAliveUtils
import lenovo.thinkplus.commponent.module.health.HealthWarningListener
import lenovo.thinkplus.commponent.module.health.StepHelp
import lenovo.thinkplus.feature.health.rainbow.DailySportActivity
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.FragmentHomePageBinding
import lenovo.thinkplus.watch.health.view.MainUIActivity
import lenovo.thinkplus.watch.health.view.home.viewmodel.HomePageViewModel

class HomePageFragment : BaseFragment<HomePageViewModel, FragmentHomePageBinding>() {
    /**
     * showStepRecord writes sportTime and sportCount, and a click on the sport block reads them.
     * Both stay 0 until a step record has been shown.
     */
    var sportTime = 0        //今日已运动时长
    var sportCount = 0       //今日已运动次数
    /**
     * Used only to run the warning check off the main thread in deviceEventRefresh, and cancelled
     * in onDestroy.
     */
    private val mScope = MainScope()
    /**
     * Created on first use in initAdapter. It owns the card list and the adapter that the
     * observers below rewrite.
     */
    private val cardHelper by lazy { HomeCardHelper(this) }
    private val service = ServiceManager.getDeviceService()
    /**
     * Pixel value of 6dp, used as the grid's left, right and bottom padding next to the 6dp item
     * decoration.
     */
    private val space12 = UIHelper.dp2px(6f)

    /**
     * Any card change reported by HomeCardManager reloads the view model's card data. It is
     * registered in initViews and removed in onDestroy.
     */
    private val mCardChangeListener = HomeCardManager.ChangeListener {
        mViewModel.initCardData()
    }

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is started. Only RESULT_OK reloads the cards, so a cancelled edit leaves the
     * grid as it is.
     */
    private val editCardLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                mViewModel.initCardData()
            }
        }

    override fun initViews() {
        // Only device-state and sync-over events reach mCallback.
        service.registerListener(
            mCallback,
            EventType.TYPE_DEVICE_STATE,
            EventType.TYPE_SYNC_OVER
        )

        HomeCardManager.getInstance().registerListener(mCardChangeListener)
        registerHealthDataListener()
        initAdapter()
        // lazyLoadData and the connected event also call autoRefresh on this same layout.
        mBinding.refreshLayout.setOnRefreshListener {
            syncData()
        }

        //更多
        mBinding.ivMenuMore.setOnClickListener {
            (lifecycleActivity as MainUIActivity).showMenuDialog()
        }

        mBinding.llSport.root.setOnClickListener {
            // Nothing opens without a user. The values passed are whatever showStepRecord last
            // stored, or 0 if it has not run.
            if (mViewModel.hasUser(mContext)) {
                val bundle = Bundle().apply {
                    this.putInt("sportTime", sportTime)
                    this.putInt("sportCount", sportCount)
                }
                Navigator.start(mContext, DailySportActivity::class.java, bundle)
            }
        }


    }

    override fun onResume() {
        super.onResume()
        // The tip is checked on every resume, so it can appear when the user returns from another
        // page.
        refreshKeepAliveNotifyView()
    }

    //判断该提示模块是否显示
    private fun refreshKeepAliveNotifyView() {
        // When the tip may not be shown, the view is left in its current state and is not hidden
        // here. When it is shown, the show time is stored right away.
        if (!NotifyViewManager.canShowKeepAliveTip()) return

        mBinding.notifyView.visibility = View.VISIBLE
        NotifyViewManager.refreshKeepAliveTipLastTime()

        mBinding.notifyView.setTitle(getString(R.string.keep_alive_setting_title))
        mBinding.notifyView.setContentHint(getString(R.string.keep_alive_setting_content))

        mBinding.notifyView.setBtnClickListener(object : CommonNotifyView.BtnClickListener() {
            override fun onCloseClick() {
                // Closing turns the tip off for good. Confirming only opens the keep-alive page,
                // so the tip can come back whenever canShowKeepAliveTip allows it.
                NotifyViewManager.setKeepAliveTip(false)
            }

            override fun onConfirmClick() {
                KeepAliveUtils.jumpPage(mContext)
            }
        })
    }

    private fun initAdapter() {
        val mLayoutManager = GridLayoutManager(mContext, 2)
        mBinding.rvData.addItemDecoration(SpaceItemDecoration(UIHelper.dp2px(6F)))
        mBinding.rvData.setPadding(space12, 0, space12, space12)
        mBinding.rvData.layoutManager = mLayoutManager
        mBinding.rvData.adapter = cardHelper.mAdapter
        // With no item animator, setList and setData changes redraw without animation.
        mBinding.rvData.itemAnimator = null
        cardHelper.initAdapter()
        // The footer is inflated with no parent and stays after the cards. Tapping it opens the
        // card editor through editCardLaunch.
        val footer = LayoutInflater.from(context).inflate(R.layout.item_home_edit_layout, null)
        footer.setOnClickListener {
            editCardLaunch.launch(
                Intent(
                    lifecycleActivity,
                    EditHomeCardActivity::class.java
                )
            )
        }

        cardHelper.mAdapter.addFooterView(footer)
    }

    /**
     * 同步数据
     */
    private fun syncData() {
        LogUtils.i(TAG, "syncData start")
        // User info is fetched whenever a user exists, even if no device is connected.
        if (UserDao.getUser() != null) {
            mViewModel.getUserInfo()
        }
        // With no connection the spinner stops, but deviceEventRefresh still runs so local data is
        // reloaded and uploaded.
        if (!service.isConnected) {
            mBinding.refreshLayout.finishRefresh()
            deviceEventRefresh()

            Log.i(TAG, "设备未连接")
            return
        }
        val deviceInfoModel = DeviceInfoDao.getDeviceInfoModel(service.currentDeviceMac)
        // While the device reports OTA in progress, nothing is sent and the spinner stops. A null
        // device info model skips this check and is passed as null to weatherOrder.
        if (DeviceDao.isSupport(123)
            && deviceInfoModel != null && deviceInfoModel.analyzeByte11().isOta()
        ) {
            LogUtils.i(TAG, " 正在OTA 不进行数据同步")
            mBinding.refreshLayout.finishRefresh()
            return
        }



        // 设置时间
        var data = BleOrderManager.getWatchService().setTimeSync()
        service.sendData(data)

        // 设置时区
        data = BleOrderManager.getWatchService().setTimeZoneSync()
        service.sendData(data)

        GetDeviceDataBiz.weatherOrder(deviceInfoModel)

        // The result comes back as TYPE_SYNC_OVER in mCallback, and that is what ends the refresh.
        service.syncData()
    }

    private val mCallback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            // A new connection starts a full refresh. A finished sync counts as successful only
            // when code is 0, and syncMetData runs after both success and failure.
            if (type == EventType.TYPE_DEVICE_STATE) {
                if (code == DeviceState.STATE_CONNECTED) {
                    mBinding.refreshLayout.autoRefresh()
                }
            } else if (type == EventType.TYPE_SYNC_OVER) {
                syncOver(code == 0)
                if (DeviceDao.isSupport(165)) {
                    mViewModel.syncMetData()
                }
            }
        }
    }

    private fun syncOver(isSuccess: Boolean) {
        // Service callbacks can arrive after the fragment is detached. A failed sync still stops
        // the spinner but skips the data reload.
        if (this.isDetached) return
        LogUtils.i(TAG, "设备回传, 数据已经接收完毕")
        mBinding.refreshLayout.finishRefresh()
        if (!isSuccess) return
        // The deviceRefreshData observer in addObserve reacts by calling deviceEventRefresh.
        mViewModel.deviceRefreshData.value = true
    }

    override fun lazyLoadData() {
        // The first visible load behaves like a manual pull.
        mBinding.refreshLayout.autoRefresh()
    }

    override fun addObserve() {

        // Each subscription is tied to this fragment and removed in onDestroy.
        EventMgr.getRefreshSportRecordEvent().subscribe(this) {
            mViewModel.getHealthData(0)
        }

        EventMgr.getUserEvent().subscribe(this) {
            // Codes other than 10 and 6 are ignored. On login the uid is handed to HiDataManager
            // before the refresh runs.
            when (it) {
                10 -> {
                    LogUtils.i(TAG, "接收到login success")
                    UserDao.getUser()?.let { user ->
                        HiDataManager.setUid(user.uid)
                    }
                    deviceEventRefresh()
                }

                6 -> {
                    mViewModel.getStepList()
                }
            }
        }

        // The whole list is replaced. Then every card's dataType is requested in one vararg call:
        // cards with dataType 3 and 8 give getHealthData(3, 8).
        mViewModel.dataLiveData.observe(this) {
            cardHelper.cardList.run {
                clear()
                addAll(it)
            }
            cardHelper.mAdapter.setList(cardHelper.cardList)

            mViewModel.getHealthData(*(it.map { it.dataType }).toIntArray())
            mViewModel.getStepList()
            mViewModel.getHeart()
        }

        mViewModel.stepLiveData.observe(this) {
            LogUtils.i(TAG, "result: ${Gson().toJson(it)}")
            it?.let { showStepRecord(it) }
        }

        mViewModel.deviceRefreshData.observe(this) {
            deviceEventRefresh()
        }

        mViewModel.notifyDataLiveData.observe(this) {
            it.forEach { item ->
                val e = cardHelper.cardList.indexOfFirst { it.dataType == item.dataType }
                if (e >= 0) {
                    cardHelper.mAdapter.setData(e, item)
                }
            }
        }

        // Type 1 cards stay only if the device supports their firmwareId. The rest pass through
        // OptCardMgr and are converted. They are inserted at index 1 when the list holds more than
        // one card, otherwise at index 0. With 3 cards the new cards follow the first one. With 1
        // card they go before it.
        mViewModel.adCardLiveData.observe(this) {
            //类型为1的卡片需设备支持对应固件功能
            val cards = it.filter { card ->
                if (card.type == 1) {
                    DeviceDao.isSupport(card.firmwareId)
                } else {
                    true
                }
            }.let { OptCardMgr.filterOptCardByHide(it) }
                .map { adCard ->
                    mViewModel.convertCardAdBean(adCard)
                }
            cardHelper.cardList.addAll(
                if (cardHelper.cardList.size > 1) 1 else 0,
                cards
            )
            cardHelper.mAdapter.setList(cardHelper.cardList)
        }

        //处理公共事件
        EventMgr.getCommonEvent().subscribe(this) {
            when (it) {
                0 -> {
                    // Cards with dataType 3 or 8 are redrawn in place before steps and health data
                    // type 0 are reloaded.
                    cardHelper.cardList.forEachIndexed { index, healthCard ->
                        if (healthCard.dataType == 3 || healthCard.dataType == 8)
                            cardHelper.mAdapter.notifyItemChanged(index)
                    }
                    mViewModel.getStepList()
                    mViewModel.getHealthData(0)
                }

                1 -> {
                    loadRainBowData()
                }

                12 -> {
                    mViewModel.getStepList()
                }
            }
        }
        EventMgr.getSportRecordEvent().subscribe(this) {
            mViewModel.getHealthData(0)
        }

    }

    private fun loadRainBowData() {
        LogUtils.i(TAG, "666666")
        mViewModel.getStepList()
        mViewModel.getHealthData(14)
        val user = UserDao.getUser() ?: return
        // A logged-in user is required here. With none, the user update is skipped.
        LogUtils.i(
            TAG,
            "--> " + user.goalExerciseTime + " " + user.goalExerciseCount
        )

        mViewModel.userAllInfoUpdate(user, 1)
    }

    private fun showStepRecord(it: List<HealthData>) {
        // StepHelp totals are used only when the list is empty. Otherwise the first record's step
        // and kcal values replace them.
        val stepAllData = StepHelp.getStepAllData(it)
        val userTarget = RainbowTargetManager.getTarget()
        // Without a user nothing is drawn, and sportTime and sportCount keep their old values.
        val user = UserDao.getUser() ?: return
        var kcalData = stepAllData.second
        var stepData = stepAllData.first
        if (CollectionUtils.isNotEmpty(it)) {
            stepData = it[0].getValue("value_step_total")
            kcalData = it[0].getValue("value_step_kcal")
        }
        // When connected, the cached counts are used as they are. When not connected, each count
        // becomes 0 if its list's first entry is from another day than now, and the cached value
        // if it is from today. An empty list or a null sportMap leaves the count unchanged.
        if (ServiceManager.getDeviceService().isConnected) {
            sportTime = CacheManager.getInt("sportTime")
            sportCount = CacheManager.getInt("sportCount")
        } else {
            LogUtils.i(
                TAG,
                "--> " + Gson().toJson(mViewModel.sportMap.value)
            )
            mViewModel.sportMap.value?.let { pair ->
                val sportList = pair.first
                val rainBowList = pair.second

                // Time is taken in seconds, the same unit in which the record times are passed to
                // isSameDay.
                val currentTimeStamp = (System.currentTimeMillis() / 1000).toInt()
                if (CollectionUtils.isNotEmpty(sportList)) {
                    val firstDataTimeStamp = sportList.first().time.toInt()
                    sportTime = if (!DateUtil.isSameDay(
                            firstDataTimeStamp,
                            currentTimeStamp
                        )
                    ) {
                        0
                    } else {
                        CacheManager.getInt("sportTime")
                    }
                }

                if (CollectionUtils.isNotEmpty(rainBowList)) {
                    val firstDataTimeStamp = rainBowList.first().time.toInt()
                    sportCount = if (!DateUtil.isSameDay(
                            firstDataTimeStamp,
                            currentTimeStamp
                        )
                    ) {
                        0
                    } else {
                        CacheManager.getInt("sportCount")
                    }
                }
            }
        }
        // The three rings compare kcal with the kcal target, sportTime with the strength target,
        // and sportCount with the user's goal count.
        mBinding.llSport.viewKcal.setCurrentCount(userTarget.getKcal(), kcalData)
        mBinding.llSport.viewDuration.setCurrentCount(userTarget.getStrength(), sportTime)
        mBinding.llSport.viewCount.setCurrentCount(user.goalExerciseCount, sportCount)

        mBinding.llSport.tvSportKcalValue.text =
            String.format(getString(R.string.format_kcal), kcalData)
        mBinding.llSport.tvSportDur.text =
            String.format(getString(R.string.adjust_minute), sportTime)
        mBinding.llSport.tvSportTime.text =
            String.format(getString(R.string.format_times), sportCount)
        LogUtils.i(
            "DailySportActivity",
            "---> goalNum: ${user.goalNum}"
        )
        // With stepData 4200 and goalNum 8000 the text reads 4200/8000 followed by the set_bu
        // string.
        mBinding.llSport.tvTodayStep.text =
            "$stepData/${user.goalNum}${getString(R.string.set_bu)}"
    }

    //刷新数据并上传
    private fun deviceEventRefresh() {
        mViewModel.load()
        HiDataManager.startUpload(service.currentDeviceMac)
        HiDataManager.execUploadDeviceSportData()

        // The warning check runs in mScope, so cancelling the scope in onDestroy stops it.
        mScope.launch(Dispatchers.IO) {
            HealthWarningListener.checkLastWarningDataWarning()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes the registrations made in initViews and addObserve. The scope is cancelled
        // last.
        service.unregisterListener(mCallback)
        unregisterHealthDataListener()
        HomeCardManager.getInstance().unregisterListener()
        EventMgr.getCommonEvent().unsubscribe(this)
        EventMgr.getSwitchEvent().unsubscribe(this)
        EventMgr.getSportRecordEvent().unsubscribe(this)
        EventMgr.getUserEvent().unsubscribe(this)
        EventMgr.getRefreshSportRecordEvent().unsubscribe(this)
        mScope.cancel()
    }

    /**
     * Type 10000 reloads only steps. Any other registered type reloads heart data and the card
     * type that datatypeToCardType maps it to.
     */
    private val dataChangeListener = HealthChangeManager.OnHealthChangeListener { type ->
        if (type == 10000) {
            mViewModel.getStepList()
        } else {
            mViewModel.getHeart()
            mViewModel.getHealthData(mViewModel.datatypeToCardType(type))
        }
    }

    private fun registerHealthDataListener() {
        // This list must match unregisterHealthDataListener exactly. A type added only here would
        // keep the listener after destroy.
        HealthChangeManager.getInstance().registerListener(10000, dataChangeListener)
        HealthChangeManager.getInstance().registerListener(10002, dataChangeListener)
        HealthChangeManager.getInstance().registerListener(10004, dataChangeListener)
        HealthChangeManager.getInstance().registerListener(10007, dataChangeListener)
        HealthChangeManager.getInstance()
            .registerListener(10011, dataChangeListener)
        HealthChangeManager.getInstance()
            .registerListener(30002, dataChangeListener)
    }

    private fun unregisterHealthDataListener() {
        HealthChangeManager.getInstance().unregisterListener(10000, dataChangeListener)
        HealthChangeManager.getInstance().unregisterListener(10002, dataChangeListener)
        HealthChangeManager.getInstance().unregisterListener(10004, dataChangeListener)
        HealthChangeManager.getInstance().unregisterListener(10007, dataChangeListener)
        HealthChangeManager.getInstance()
            .unregisterListener(10011, dataChangeListener)
        HealthChangeManager.getInstance()
            .unregisterListener(30002, dataChangeListener)
    }


}
