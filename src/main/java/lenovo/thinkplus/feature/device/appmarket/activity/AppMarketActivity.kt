/*
 * Hosts the two market fragments in a ViewPager2 with matching tabs and relays the watch's
 * installed-package reply to them. The listener is registered in initViews and removed in
 * onDestroy, so replies are handled only while this page exists. queryState sends the query, and
 * the reply arrives later through mCallback, which parses each entry and passes the same list to
 * both fragments.
 */
package lenovo.thinkplus.feature.device.appmarket.activity

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.appmarket.AppMarketUtils
import lenovo.thinkplus.feature.device.appmarket.fragment.AppFragment
import lenovo.thinkplus.feature.device.appmarket.fragment.GameFragment
import lenovo.thinkplus.feature.device.appmarket.order.AppMarketOrder
import lenovo.thinkplus.feature.device.databinding.ActivityAppMarketBinding

/**
 * 手表应用市场：应用、游戏两页；列表到达后向手表查询已安装的应用，刷新两页的安装状态
 */
class AppMarketActivity : BaseActivity<NoViewModel, ActivityAppMarketBinding>() {

    /**
     * Created once and returned by createFragment, so mCallback reaches the same instances the
     * pager shows.
     */
    private val appFragment = AppFragment()
    private val gameFragment = GameFragment()

    private val mCallback = OnEventListener { type, _, data ->
        if (type == EventType.TYPE_APP_PACKAGE_NAME && data is List<*>) {
            // Entries are read through toString, so each element becomes a "package|version"
            // string before it is parsed.
            val pkgList = data.map { AppMarketUtils.analyzerPkg(it.toString()) }
            // A fragment that is not attached is skipped and misses this reply.
            if (appFragment.isAdded) appFragment.refreshState(pkgList)
            if (gameFragment.isAdded) gameFragment.refreshState(pkgList)
        }
    }

    override fun initViews() {
        super.initViews()
        ServiceManager.getDeviceService().registerListener(mCallback, EventType.TYPE_APP_PACKAGE_NAME)
        mBinding.titleBar.setCallBack { finish() }
        val fragments = listOf<Fragment>(appFragment, gameFragment)
        mBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragments.size
            override fun createFragment(position: Int) = fragments[position]
        }
        val titles = arrayOf(getString(R.string.app_market_app), getString(R.string.app_market_game))
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    /**
     * 向手表查询已安装的应用，回复经 TYPE_APP_PACKAGE_NAME 到达
     */
    fun queryState() {
        ServiceManager.getDeviceService().sendData(AppMarketOrder.installApp)
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceManager.getDeviceService().unregisterListener(mCallback)
    }
}
