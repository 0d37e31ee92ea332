/*
 * Abstract home tab for one sport type, showing the subclass's total distance and starting a
 * workout after several checks. Subclasses supply the type and icon through the abstract getters,
 * and the type decides analytics events, the background image and which checks run. Tapping GO
 * calls requestSportToGo, and the ViewModel answers through hasUncompletedSportLiveData. The
 * observer then offers to resume an unfinished record, or calls onClickGo, which shows an ad and
 * runs the chain requestStepPermission → checkGps → checkPermissions →
 * checkBackgroundLocationPermission → goSport, where any denial or disabled GPS ends the chain
 * with a dialog. addObserve subscribes to two EventMgr buses, and onDestroy unsubscribes from
 * both.
 */
package lenovo.thinkplus.watch.health.view.sport

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.google.android.material.snackbar.Snackbar

import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.location.LocationUtils
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.permissions.PermissionsManager
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.NotifyViewManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.common.utils.NumberUtils
import lenovo.thinkplus.commonui.dialog.CommonBottomTipDialog
import lenovo.thinkplus.commonui.utils.PermissionsTipHelper
import lenovo.thinkplus.commonui.utils.UnitConvertUtils
import lenovo.thinkplus.commonui.view.CommonNotifyView
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.commponent.module.h5.KeepAliveUtils
import lenovo.thinkplus.commponent.module.sport.SportTypeHelp
import lenovo.thinkplus.feature.sport.activity.SportActivity
import lenovo.thinkplus.feature.sport.activity.SportGoActivity
import lenovo.thinkplus.feature.sport.activity.SportListActivity
import lenovo.thinkplus.feature.sport.activity.SportSettingActivity
import lenovo.thinkplus.feature.sport.activity.music.SportAlbumListActivity
import lenovo.thinkplus.watch.health.MyApp
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.FragmentBaseSportBinding

/**
 * 运动基类
 */
abstract class BaseSportFragment :
    BaseFragment<HomeSportViewModel, FragmentBaseSportBinding>() {

    /**
     * The sport type goes into every "type" extra, selects the analytics branches for 256 to 259,
     * and for 257 skips the GPS and location checks and picks the indoor background.
     */
    abstract fun getSportType(): Int
    abstract fun getTopAdId(): Int
    abstract fun getBottomAdId(): Int
    abstract fun getTextAdId(): String
    abstract fun getRecommendId(): String
    /**
     * Set as the image of the GO button in initViews.
     */
    abstract fun getSportIcon(): Int
    abstract fun getTipText(): Int

    /**
     * Binds the click handlers and shows a zero value; the real total arrives later through
     * totalStatisticsLiveData after loadData.
     */
    override fun initViews() {
        mBinding.ivMapLogo.visibility = View.VISIBLE
        // Passing true makes goSport open SportGoActivity rather than SportActivity.
        mBinding.ivGO.setOnClickListener {
            requestSportToGo(true)
        }
        mBinding.ivSetSport.setOnClickListener {
            onClickSet()
        }
        // 点击总数值
        mBinding.viewSportValue.setOnClickListener {
            // Each of the three list entry points returns early when the ViewModel reports no
            // user, so SportListActivity only opens with a user present.
            if (!mViewModel.hasUser(mContext)) {
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putInt("type", getSportType()) //运动类型
            Navigator.start(mContext, SportListActivity::class.java, bundle)
        }
        // 点击运动列表
        mBinding.ivSportList.setOnClickListener {
            if (!mViewModel.hasUser(mContext)) {
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putInt("type", getSportType()) //运动类型
            Navigator.start(mContext, SportListActivity::class.java, bundle)
        }
        // 点击总距离区域
        mBinding.totalDistanceLayout.setOnClickListener {
            if (!mViewModel.hasUser(mContext)) {
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putInt("type", getSportType()) //运动类型
            Navigator.start(mContext, SportListActivity::class.java, bundle)
        }
        mBinding.ivGO.setImageResource(getSportIcon())
        showTip()
        // Shows 0.00 in the user's unit until totals arrive; with no user, notifyDistance leaves
        // the text untouched.
        notifyDistance(mBinding.tvSportValue, 0)
    }


    /**
     * Runs on every resume, so the reminder banner is re-evaluated each time the tab comes back.
     */
    override fun onResume() {
        super.onResume()
        refreshKeepAliveNotifyView()
        if(CacheManager.getBoolean("isFirstSport", true)){
            // If the fragment is not visible, the flag stays true and the guide is tried again on
            // a later resume.
            if(isVisible){ // 只在页面可见时弹出引导
                val commonBottomTipDialog = CommonBottomTipDialog(
                    mContext,
                    getString(R.string.sport_mine_permission_title),
                    getString(R.string.sport_guide_tip),
                    arrayOf(
                        getString(R.string.btn_cancel),
                        getString(R.string.setting_permission)
                    )
                )
                commonBottomTipDialog.setCallBack {
                    // Only the dialog callback opens the keep-alive settings page; the cancel
                    // button just closes the guide.
                    KeepAliveUtils.jumpSportPage(mContext)
                }
                commonBottomTipDialog.show()
                // Cleared as soon as the dialog is shown, whatever button is pressed, so the guide
                // appears at most once.
                CacheManager.saveBoolean("isFirstSport", false)
            }
        }

    }

    /**
     * Requests totals for this tab's type; the result is delivered to the totalStatisticsLiveData
     * observer.
     */
    override fun loadData() {
        mViewModel.requestTotalData(getSportType())
    }

    /**
     * Entry point for starting a workout; it does not start anything itself, because
     * hasUncompletedSport answers asynchronously and the observer receives isFromApp back as the
     * pair's first value.
     */
    fun requestSportToGo(isFromApp: Boolean) {
        if (!mViewModel.hasUser(mContext)) {
            return
        }
        mViewModel.hasUncompletedSport(isFromApp)
    }

    /**
     * Called from the uncompleted-sport observer once no unfinished record blocks the start; the
     * ad is shown before any permission prompt.
     */
    fun onClickGo(isFromApp: Boolean) {
        //进入运动前展示广告
        MyApp.showAd(lifecycleActivity)

        // 申请步数权限（Android 10及以上）才能运动
        requestStepPermission(isFromApp)
    }

    private fun onClickSet() {
        if (!mViewModel.hasUser(mContext)) {
            return
        }
        Navigator.start(requireContext(), SportSettingActivity::class.java)
    }

    private fun onClickMusic() {
        if (DebouncingUtils.isValid(TAG, 300)) {
            Navigator.start(requireContext(), SportAlbumListActivity::class.java)
            when (getSportType()) {
                256 -> PageEventManager.get()
                    .onEventMessage(PageEventConstants.EVENT_SPORT_OUTDOOR_RUN_MUSIC)
                257 -> PageEventManager.get()
                    .onEventMessage(PageEventConstants.EVENT_SPORT_INDOOR_RUN_MUSIC)
                258 -> PageEventManager.get()
                    .onEventMessage(PageEventConstants.EVENT_SPORT_CYCLE_MUSIC)
                259 -> PageEventManager.get()
                    .onEventMessage(PageEventConstants.EVENT_SPORT_WALK_MUSIC)
            }
        }
    }

    /**
     * 申请步数权限，室内跑直接开始，其他运动继续检查定位
     */
    private fun requestStepPermission(isFromApp: Boolean) {
        // ACTIVITY_RECOGNITION is a runtime permission only from Android 10 (Q), so older devices
        // go straight on; type 257 then starts directly, and every other type still needs GPS and
        // location.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || PermissionsManager.checkPermission(
                Manifest.permission.ACTIVITY_RECOGNITION
            )
        ) {
            if (257 == getSportType()) {
                goSport(isFromApp)
            } else {
                checkGps(isFromApp)
            }
        } else {
            PermissionsManager.queryPermission(
                object : PermissionsManager.Callback {
                    override fun onGranted() {
                        if (257 == getSportType()) {
                            goSport(isFromApp)
                        } else {
                            checkGps(isFromApp)
                        }
                    }

                    // A denial stops the chain; the tip dialog lets the user open app settings and
                    // grant the permission by hand, after which GO must be tapped again.
                    override fun onDenied() {
                        showPermissionTip(
                            getString(R.string.sport_step_permission_title),
                            getString(R.string.sport_step_permission_content)
                        )
                    }

                    // The string key picks which permission explanation PermissionsTipHelper shows
                    // on the activity's decor view while the system prompt is up.
                    override fun onShowDesc(): Snackbar? {
                        return PermissionsTipHelper.showDesc(
                            lifecycleActivity!!.window.decorView,
                            "HEALTH"
                        )
                    }
                },
                Manifest.permission.ACTIVITY_RECOGNITION
            )
        }

    }

    /**
     * When GPS is off, the dialog offers the GPS settings and the start is abandoned, so the user
     * must tap GO again after enabling it.
     */
    private fun checkGps(isFromApp: Boolean) {
        if (!LocationUtils.isGpsEnabled()) {
            showGpsTipDialog()
            return
        }
        checkPermissions(isFromApp)
    }

    /**
     * 检查相关权限
     */
    private fun checkPermissions(isFromApp: Boolean) {
        // Coarse and fine location must both be held; only then does the chain move on to
        // background location.
        val permission = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        //模糊定位+精确定位
        if (PermissionsManager.checkPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            checkBackgroundLocationPermission(isFromApp)
            return
        }
        // 没有定位权限时先请求，授权后再检查后台定位权限
        PermissionsManager.queryPermission(
            object : PermissionsManager.Callback {
                override fun onGranted() {
                    checkBackgroundLocationPermission(isFromApp)
                }

                override fun onDenied() {
                    showPermissionTip(
                        getString(R.string.sport_location_permission_title),
                        getString(R.string.permission_tip_01)
                    )
                }

                override fun onShowDesc(): Snackbar? {
                    return PermissionsTipHelper.showDesc(
                        lifecycleActivity!!.window.decorView,
                        "LOCATION"
                    )
                }
            },
            *permission
        )
    }

    /**
     * 请求后台定位权限
     */
    private fun checkBackgroundLocationPermission(isFromApp: Boolean) {
        // Background location has its own permission only from Android 10, and Android grants it
        // only on top of foreground location, which is why it is asked for after checkPermissions
        // succeeds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || PermissionsManager.checkPermission(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        ) {
            // All checks passed, so the workout screen opens.
            goSport(isFromApp)
        } else {
            PermissionsManager.queryPermission(
                object : PermissionsManager.Callback {
                    override fun onGranted() {
                        goSport(isFromApp)
                    }

                    override fun onDenied() {
                        showPermissionTip(
                            getString(R.string.sport_location_permission_title),
                            getString(R.string.permission_tip_01)
                        )
                    }

                    override fun onShowDesc(): Snackbar? {
                        return PermissionsTipHelper.showDesc(
                            lifecycleActivity!!.window.decorView,
                            "BACK_LOCATION"
                        )
                    }
                },
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        }
    }

    /**
     * Shared denial dialog; its callback opens this app's system details page, where the user can
     * grant the permission.
     */
    private fun showPermissionTip(title: String, content: String) {
        val commonBottomTipDialog = CommonBottomTipDialog(
            mContext,
            title,
            content,
            arrayOf(getString(R.string.tip40), getString(R.string.setting_permission))
        )
        commonBottomTipDialog.setCallBack {
            AppUtils.launchAppDetailsSettings()
        }
        commonBottomTipDialog.show()
    }

    /**
     * Logs the start event for types 256 to 259; any other type logs nothing.
     */
    private fun onEventMessage() {
        when (getSportType()) {
            256 -> PageEventManager.get()
                .onEventMessage(PageEventConstants.EVENT_SPORT_OUTDOOR_RUN_START)
            257 -> PageEventManager.get()
                .onEventMessage(PageEventConstants.EVENT_SPORT_INDOOR_RUN_START)
            258 -> PageEventManager.get()
                .onEventMessage(PageEventConstants.EVENT_SPORT_CYCLE_START)
            259 -> PageEventManager.get()
                .onEventMessage(PageEventConstants.EVENT_SPORT_WALK_START)
        }
    }

    /**
     * Last step of the start chain. isFromApp travels as "param_1"; true opens SportGoActivity,
     * false opens SportActivity, and both get the same type.
     */
    private fun goSport(isFromApp: Boolean) {
        onEventMessage()
        val bundle = Bundle()
        bundle.putInt("type", getSportType())
        bundle.putBoolean("param_1", isFromApp)
        if (isFromApp) {
            startActivity(
                Intent(
                    lifecycleActivity,
                    SportGoActivity::class.java
                ).putExtras(bundle)
            )
        } else {
            startActivity(
                Intent(
                    lifecycleActivity,
                    SportActivity::class.java
                ).putExtras(bundle)
            )
        }
    }

    /**
     * 提示打开GPS
     */
    private fun showGpsTipDialog() {
        // The callback opens the system GPS settings; nothing resumes the start afterwards.
        val dialog = CommonBottomTipDialog(
            requireContext(), getString(R.string.tip32),
            getString(R.string.tip31),
            arrayOf(getString(R.string.tip40), getString(R.string.tip33))
        )
        dialog.setCallBack {
            LocationUtils.openGpsSettings()
        }
        dialog.show()
    }

    /**
     * Unsubscribes from both buses joined in addObserve, so their callbacks, which use mViewModel
     * and mBinding, stop reaching this fragment after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventMgr.getCommonEvent().unsubscribe(this)
        EventMgr.getSportRecordEvent().unsubscribe(this)
    }

    /**
     * Only the background depends on the type here: 257 gets the indoor-run image and every other
     * type the general one.
     */
    private fun showTip() {
        if (getSportType() == 257) {
            mBinding.clContentBg.setBackgroundResource(R.drawable.ic_indoor_run)
        } else {
            mBinding.clContentBg.setBackgroundResource(R.drawable.ic_sport_bg)
        }
    }

    override fun addObserve() {
        super.addObserve()

        //监听通用事件，刷新总数据
        EventMgr.getCommonEvent().subscribe(this) { eventMsgCode: Int ->
            LogUtils.i(TAG, "commonEvent 接收到了")
            // Only code 0 reloads the totals; every other code is ignored.
            when (eventMsgCode) {
                0 -> {
                    mViewModel.requestTotalData(getSportType())
                }
                else -> {}
            }
        }
        mViewModel.totalStatisticsLiveData.observe(this) {
            // The pair's first value is the distance in meters, which notifyDistance turns into km
            // or miles.
            notifyDistance(mBinding.tvSportValue, it.first)
            showTip()
        }

        // 监听运动记录事件，刷新对应类型的数据
        EventMgr.getSportRecordEvent().subscribe(this) { sportType ->
            LogUtils.i(TAG, "sportRecordEvent 接收到了")
            LogUtils.i(TAG, "---> ${this.getSportType()}  ${sportType}")
            // Record events carry a sport type, and only the tab whose type matches reloads, so
            // the other sport tabs ignore the event.
            if (this.getSportType() == sportType) {
                mViewModel.requestTotalData(sportType)
            }
        }

        // Fills the inactivity reminder requested by refreshKeepAliveNotifyView; null data hides
        // it.
        mViewModel.lastSportDataLiveData.observe(this) { lastData ->
            lastData?.let {
                // Both times are cut to day starts, so the hour of the last workout does not
                // matter; startTime is in seconds, like currentTimeMillis / 1000.
                val difTime = DateUtil.getTimeDifferenceDays(
                    DateUtil.getDayStartTime(it.startTime),
                    DateUtil.getDayStartTime(System.currentTimeMillis() / 1000)
                )
                // Shown only when difTime is 2 or more, and the text gets difTime − 1: with
                // difTime 3 it shows 2.
                if (difTime >= 2) {
                    mBinding.sportNotifyView.visibility = View.VISIBLE
                    mBinding.sportNotifyView.setSportNotifyType()
                    mBinding.sportNotifyView.setConfirm(getString(R.string.know))
                    mBinding.sportNotifyView.setTitle(getString(R.string.sport_reminder))
                    mBinding.sportNotifyView.setContent(
                        getString(
                            R.string.sport_reminder_content,
                            (difTime - 1).toString()
                        )
                    )
                    mBinding.sportNotifyView.setBtnClickListener(object :
                        CommonNotifyView.BtnClickListener() {
                        override fun onConfirmClick() {
                            // Confirm calls closeTodaySportTip, while the close icon calls
                            // closeSportTip; both hide the banner at once.
                            NotifyViewManager.closeTodaySportTip()
                            mBinding.sportNotifyView.visibility = View.GONE
                        }

                        override fun onCloseClick() {
                            super.onCloseClick()
                            NotifyViewManager.closeSportTip()
                            mBinding.sportNotifyView.visibility = View.GONE
                        }
                    })
                } else {
                    mBinding.sportNotifyView.visibility = View.GONE
                }
            } ?: run {
                mBinding.sportNotifyView.visibility = View.GONE
            }
        }

        // The pair's first value is isFromApp and its second is the list of unfinished records; an
        // empty list starts a new workout straight away.
        mViewModel.hasUncompletedSportLiveData.observe(this) {
            if (it.second.isNotEmpty()) {
                val dialog = CommonBottomTipDialog(
                    mContext,
                    getString(R.string.tip144),
                    getString(
                        R.string.sport_uncomplete_tip
                    ),
                    arrayOf(getString(R.string.dialog_fangqi), getString(R.string.string_continue))
                )
                dialog.setCallBack(object : CommonBottomTipDialog.OnCommonBottomTipDialogCallBack {
                    override fun onSuccess() {
                        // Continue resumes the first unfinished record in SportActivity using that
                        // record's own type and start time, which may differ from this tab's type.
                        val intent = Intent(context, SportActivity::class.java)
                        //傳值
                        intent.putExtra("type", it.second[0].type)
                        intent.putExtra("timeStamp", it.second[0].startTime)
                        mContext.startActivity(intent)
                    }

                    override fun onFail() {
                        //放弃不完整的运动的数据并且开始运动
                        HiDataManager.deleteSportData(it.second)
                        onClickGo(it.first)
                    }

                })
                dialog.show()
            } else {
                onClickGo(it.first)
            }
        }

    }

    /**
     * 刷新运动提醒的显示状态
     */
    private fun refreshKeepAliveNotifyView() {
        // When the sport tip is turned off in NotifyViewManager, the banner is hidden and no data
        // is requested.
        if (!NotifyViewManager.isOpenSportTip()) {
            mBinding.sportNotifyView.visibility = View.GONE
            return
        }

        // Only types whose SportTypeHelp category is 1001 ask for the last workout; the answer
        // reaches the lastSportDataLiveData observer, and every other type hides the banner.
        if (SportTypeHelp.getSportCategoryID(getSportType()) == 1001) {
            mViewModel.requestLastSportData()
        } else {
            mBinding.sportNotifyView.visibility = View.GONE
        }
    }

    /**
     * 更新距离显示
     */
    private fun notifyDistance(tvSportValue: TextView?, distance: Int) {
        // Without a user, the value and unit texts keep whatever they showed before.
        if (UserDao.getUser() == null) {
            return
        }
        // Unit 1 means kilometers; the distance in meters is divided by 1000 and formatted to two
        // decimals, so 12345 becomes 12.345 before formatting.
        if (UserDao.getUser().unit == 1) {
            mBinding.tvSportUnit.text = getString(R.string.unit_gongli)
            // 公里
            tvSportValue!!.text =
                NumberUtils.formatNumberToStr((distance / 1000.0f).toDouble(), 2)
        } else {
            //英里
            mBinding.tvSportUnit.text = getString(R.string.mile)
            // For any other unit, the kilometer value is converted with Km2Mile and formatted to
            // two decimals.
            tvSportValue!!.text = NumberUtils.formatNumberToStr(
                UnitConvertUtils.Km2Mile((distance / 1000.0f)).toDouble(),
                2
            )
        }
    }

}
