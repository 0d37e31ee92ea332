/*
 * Hosts the order tabs, with one MyOrderFragment per order type inside a ViewPager and a sliding
 * tab strip titled from string resources. Types are added in the order 2, 1, 3, 4, and 5 is added
 * only when the device check passes. The title list must follow the same order, because the tab
 * layout pairs titles with pages by index. Page start and end events are reported as the screen
 * resumes and pauses.
 */
package lenovo.thinkplus.feature.user.order

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.feature.user.R
import lenovo.thinkplus.feature.user.databinding.ActivityMyorderBinding

class MyOrderActivity : BaseActivity<BaseViewModel, ActivityMyorderBinding>() {
    private val fragmentList: MutableList<Fragment> = ArrayList()

    /**
     * Evaluated once, so the page list and the title list always agree on whether the fifth tab
     * exists.
     */
    private val isSupportRing by lazy { DeviceDao.isSupport(167) }

    override fun initViews() {
        super.initViews()
        mBinding.mTopBar.setStatusBarColor(getColor(R.color.transp))
        mBinding.mTopBar.setCallBack { finish() }

        fragmentList.add(createFragment(2))
        fragmentList.add(createFragment(1))
        fragmentList.add(createFragment(3))
        fragmentList.add(createFragment(4))

        if (isSupportRing) {
            fragmentList.add(createFragment(5))
        }

        mBinding.mViewPager.adapter = object : FragmentPagerAdapter(mFragmentManager) {
            override fun getCount() = fragmentList.size

            // Returns the fragment already built for that position rather than creating a new one.
            override fun getItem(position: Int) = fragmentList[position]
        }

        val tabTitles = arrayListOf(
            getString(R.string.tip_21_0628_01),
            getString(R.string.tip_21_0517_01),
            getString(R.string.tip_21_0803_01),
            getString(R.string.menu_wallpaper_title_short)
        )
        if (isSupportRing) {
            tabTitles.add(getString(R.string.ring))
        }
        mBinding.mSlidingTabLayout.setViewPager(mBinding.mViewPager, tabTitles.toTypedArray())
    }

    /**
     * Each fragment reads its order type from the "type" argument.
     */
    private fun createFragment(type: Int): MyOrderFragment {
        val bundle = Bundle()
        bundle.putInt("type", type)
        val fragment = MyOrderFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun onResume() {
        super.onResume()
        PageEventManager.get().onPageStart(PageEventConstants.PAGE_MINE_ORDER)
    }

    override fun onPause() {
        super.onPause()
        PageEventManager.get().onPageEnd(PageEventConstants.PAGE_MINE_ORDER)
    }
}
