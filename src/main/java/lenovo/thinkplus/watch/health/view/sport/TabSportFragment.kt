/*
 * Builds the top-level sport screen: a ViewPager2 with a TabLayout labelled from the sportArr
 * array, plus a background image and status bar tint that follow the selected tab. A tab selection
 * stores tabPosition, resets the status bar look, sends a page event through TabSportViewModel,
 * restyles the tab and updates the background. The nested SportFragment reports its own tab
 * changes through a callback that swaps the background, and notifyBg reads its page index back.
 * checkCourse, checkPlan and checkSport let outside callers switch pages once the fragment is
 * attached.
 */
package lenovo.thinkplus.watch.health.view.sport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.BarUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.utils.SystemUtils
import lenovo.thinkplus.commonui.adapter.ViewPager2Adapter
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.FragmentTabSportBinding

/**
 *desc   : 运动
 */
class TabSportFragment :
    BaseFragment<TabSportViewModel, FragmentTabSportBinding>() {

    //当前页面 位置
    var tabPosition: Int = 0

    /**
     * Lazy, so it binds to requireActivity() on first access; the check methods reach it only
     * after their isAdded check.
     */
    private val adapter by lazy {
        ViewPager2Adapter(requireActivity())
    }

    override fun initViews() {
        UIHelper.setViewSize(
            mBinding.statusBarLayout.statusBar,
            ViewGroup.LayoutParams.MATCH_PARENT,
            UIHelper.getStatusBarHeight()
        )

        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // tabPosition is stored first because tabSwitch, onPageEvent and notifyBg below all
            // read it.
            override fun onTabSelected(tab: TabLayout.Tab) {
                //选中了tab的逻辑
                tabPosition = tab.position
                tabSwitch(tabPosition)
                mViewModel.onPageEvent(tabPosition)
                val tabView = LayoutInflater.from(mContext).inflate(R.layout.view_tab_item, null)
                tabView.findViewById<AppCompatTextView>(R.id.tv_title).text = tab.text
                tab.customView = tabView
                val mMarginLayoutParams =
                    tab.customView?.layoutParams as LinearLayout.LayoutParams
                val left = 0
                val right = 0

                mMarginLayoutParams.marginStart = left
                mMarginLayoutParams.marginEnd = right
                tab.customView?.layoutParams = mMarginLayoutParams
                // The more-menu icon shows only on tab 0 and is hidden on every other tab.
                mBinding.ivMenuMore.visibility = if (tabPosition == 0) View.VISIBLE else View.GONE

                notifyBg(tabPosition)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                //取消选中
                tab.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                //再次选中
            }
        })

        val sportFragment = SportFragment()
        sportFragment.callback = object : BaseCallback<Int> {
            // data is the inner tab position from SportFragment; the background changes only while
            // this pager shows page 2, with inner position 1 giving the indoor run image and any
            // other the normal run image.
            override fun callback(flag: Int, data: Int) {
                if (isAdded && mBinding.viewPager2.currentItem == 2) {
                    if (data == 1) {
                        mBinding.ivBg.setImageResource(R.drawable.ic_sport_indoor_run_bg)
                    } else {
                        mBinding.ivBg.setImageResource(R.drawable.ic_sport_run_normal_bg)
                    }
                }
            }
        }

        adapter.addFragment(sportFragment)
        mBinding.viewPager2.adapter = adapter
        mBinding.viewPager2.offscreenPageLimit = 3
        mBinding.viewPager2.isUserInputEnabled = false
        mBinding.viewPager2.setCurrentItem(1)
        val list = resources.getStringArray(R.array.sportArr)

        TabLayoutMediator(
            mBinding.tabLayout, mBinding.viewPager2
        ) { tab, position ->
            tab.text = list[position]
        }.attach()
        // tabCount is read after attach, so it equals the number of tabs the mediator created.
        val count: Int = mBinding.tabLayout.tabCount
        val language = SystemUtils.getLanguage().language
        if (language.contains("zh")) {
            for (i in 0 until count) {
                // The first child of the TabLayout holds one view per tab; for Chinese locales
                // each gets -20 pixel margins on both sides, pulling neighbouring tabs 40 pixels
                // closer.
                val tabTemp: View = (mBinding.tabLayout.getChildAt(0) as ViewGroup).getChildAt(i)
                val params: ViewGroup.MarginLayoutParams =
                    tabTemp.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart = -20
                params.marginEnd = -20
                tabTemp.requestLayout()
            }
        }


    }

    //切换到课程
    fun checkCourse() {
        if (!isAdded) {
            return
        }
        // Needs at least one page; checkPlan needs three pages and checkSport needs two before
        // switching.
        if (adapter.fragments.size <= 0) {
            return
        }
        mBinding.viewPager2.setCurrentItem(1)
    }

    //切换到训练计划
    fun checkPlan() {
        if (!isAdded) {
            return
        }
        if (adapter.fragments.size < 3) {
            return
        }
        mBinding.viewPager2.setCurrentItem(0)
    }

    //切换到运动选择
    fun checkSport(type: Int, isStart: Boolean, isFromApp: Boolean = true) {
        if (!isAdded) {
            return
        }
        if (adapter.fragments.size < 2) {
            return
        }
        mBinding.viewPager2.setCurrentItem(2)
        // After moving to page 2, every SportFragment in the adapter gets the request; isFromApp
        // defaults to true for callers that omit it.
        for (item in adapter.fragments) {
            if (item is SportFragment) {
                val sportFragment = item as SportFragment
                sportFragment.startSport(type, isStart, isFromApp)
            }
        }
    }

    private val mScrollCallback: BaseCallback<Int> = object : BaseCallback<Int> {
        override fun callback(flag: Int, lastScrollY: Int) {
            if (isResumed) {
                refreshStatusBar(lastScrollY)
            }
        }
    }

    /**
     * Positions 0 and 1 share the plan background; any position outside 0 to 2 leaves the image
     * unchanged.
     */
    private fun notifyBg(position: Int) {

        when (position) {
            0 -> {
                //训练计划
                mBinding.ivBg.setImageResource(R.drawable.ic_plan_normal_bg)
            }
            1 -> {
                //课程
                mBinding.ivBg.setImageResource(R.drawable.ic_plan_normal_bg)
            }
            2 -> {
                //运动
                var pageIndex = 0
                // The loop does not break, so the last SportFragment found supplies pageIndex;
                // with none it stays 0 and the normal run image is used.
                for (item in adapter.fragments) {
                    if (item is SportFragment) {
                        pageIndex = item.getPageIndex()
                    }
                }
                if (pageIndex == 1) {
                    mBinding.ivBg.setImageResource(R.drawable.ic_sport_indoor_run_bg)
                } else {
                    mBinding.ivBg.setImageResource(R.drawable.ic_sport_run_normal_bg)
                }
            }
        }
    }

    /**
     * Always refreshes as if scrolled to the top, so a newly selected tab starts with the
     * transparent look.
     */
    fun tabSwitch(position: Int) {
        refreshStatusBar(0)
    }


    private fun refreshStatusBar(lastScrollY: Int) {
        // Without an activity nothing changes; a scroll offset of 0 makes the container and status
        // bar transparent, and any other value, negative included, sets both to color_f6f6f6.
        val activity = lifecycleActivity ?: return
        if (lastScrollY == 0) {
            mBinding.container.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.transp
                )
            )
            BarUtils.setStatusBarColor(
                activity.window,
                ContextCompat.getColor(
                    mContext,
                    R.color.transp
                )
            )
        } else {
            mBinding.container.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.color_f6f6f6
                )
            )
            BarUtils.setStatusBarColor(
                activity.window,
                ContextCompat.getColor(
                    mContext,
                    R.color.color_f6f6f6
                )
            )
        }
    }




}
