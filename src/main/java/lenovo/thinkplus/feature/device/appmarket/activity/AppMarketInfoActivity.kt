/*
 * Shows one app's details and its install state on the watch. Two inputs arrive in either order:
 * the app, found by id in the kind 1 list or else the kind 2 list, and the watch's package reply,
 * requested in initViews. Each input stores its part (mApp or mPkgList) and calls refreshState,
 * which returns early until the app is known, so the state is computed once both are present.
 */
package lenovo.thinkplus.feature.device.appmarket.activity

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.network.entity.device.AppMarketEntity
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.appmarket.AppMarketUtils
import lenovo.thinkplus.feature.device.appmarket.AppMarketViewModel
import lenovo.thinkplus.feature.device.appmarket.order.AppMarketOrder
import lenovo.thinkplus.feature.device.databinding.ActivityAppMarketInfoBinding

/**
 * 应用详情（extra appId）：在应用（kind 1）、再在游戏（kind 2）列表中找到该应用，显示图标、名称、版本、简介，
 * 并向手表查询已装的包，显示未安装 / 已安装 / 可更新
 */
class AppMarketInfoActivity : BaseActivity<AppMarketViewModel, ActivityAppMarketInfoBinding>() {

    private var mAppId = -1L
    /**
     * The list kind being searched; it moves from 1 to 2 at most once.
     */
    private var mKind = 1
    private var mApp: AppMarketEntity? = null
    private var mPkgList: List<Pair<String, Int>> = emptyList()

    override fun initData() {
        super.initData()
        mAppId = intent.getLongExtra("appId", -1L)
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        ServiceManager.getDeviceService().registerListener(mCallback, EventType.TYPE_APP_PACKAGE_NAME)
        ServiceManager.getDeviceService().sendData(AppMarketOrder.installApp)
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.appListData.observe(this) { list ->
            val app = list.flatMap { it.apps }.firstOrNull { it.id == mAppId }
            if (app == null) {
                // There is only one fallback. When kind 2 also misses, the observer returns and no
                // details are shown.
                if (mKind == 1) {
                    mKind = 2
                    mViewModel.getAppList(mKind)
                }
                return@observe
            }
            mApp = app
            ImageUtil.load(context, app.icon, mBinding.ivAppIcon)
            mBinding.tvAppName.text = app.name
            mBinding.tvAppVersion.text = app.version
            mBinding.tvAppSummary.text = app.summary
            refreshState()
        }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.getAppList(mKind)
    }

    private val mCallback = OnEventListener { type, _, data ->
        if (type == EventType.TYPE_APP_PACKAGE_NAME) {
            // Each reply replaces the previous list entirely.
            mPkgList = (data as List<*>).map { AppMarketUtils.analyzerPkg(it as String) }
            refreshState()
        }
    }

    // Install state: -1 not installed, 1 installed, 2 newer version available
    private fun refreshState() {
        val app = mApp ?: return
        val installed = mPkgList.firstOrNull { it.first == app.packageName }
        // Writes isInstall onto the entity itself. For example, app version "2.0.1" gives 20001
        // and a reported "pkg|2.0.0" gives 20000, so the result is 2 (update). An equal or higher
        // installed code gives 1.
        app.isInstall = when {
            installed == null -> -1
            AppMarketUtils.analyzerVersion(app.version) > installed.second -> 2
            else -> 1
        }
        mBinding.tvAppState.setText(when (app.isInstall) {
            1 -> R.string.app_market_installed
            2 -> R.string.app_market_update
            else -> R.string.app_market_not_installed
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceManager.getDeviceService().unregisterListener(mCallback)
    }
}
