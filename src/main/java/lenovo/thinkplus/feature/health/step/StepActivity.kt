/*
 * Shows step statistics on four StepNormalFragment pages, built with arguments 0 to 3, in a
 * ViewPager driven by a tab strip. It also shows an ad list and a top-bar menu that leads to
 * sharing, all-data and explanation screens. initData builds the pages, tabs, pager height syncing
 * and ad clicks, and initViews wires the top bar. addObserve shows the ad list when the view model
 * emits data, and loadData asks for that data. The fragments array is shared by the pager adapter,
 * the tab and layout listeners and the top-bar actions, and each of them indexes it by the current
 * tab or page.
 */
package lenovo.thinkplus.feature.health.step

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.flyco.tablayout.listener.OnTabSelectListener
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.permissions.PermissionsManager
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commonui.ad.ListAdAdapter
import lenovo.thinkplus.commonui.dialog.CommonTipDialog
import lenovo.thinkplus.commonui.dialog.HomeTopDialog
import lenovo.thinkplus.commonui.utils.ViewUtils
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ActivityStepBinding
import lenovo.thinkplus.feature.health.info.HealthInfoActivity
import lenovo.thinkplus.feature.health.total.HealthTotalActivity
import lenovo.thinkplus.feature.health.viewmodel.HealthBaseViewModel

class StepActivity :
    BaseActivity<HealthBaseViewModel, ActivityStepBinding>() {

    /**
     * Filled in initData, and read by position from every listener below, so those listeners
     * depend on initData having run first.
     */
    private lateinit var fragments: Array<StepNormalFragment>

    private val adapter = ListAdAdapter()

    override fun initData() {
        fragments = arrayOf(
            StepNormalFragment.newInstance(0),
            StepNormalFragment.newInstance(1),
            StepNormalFragment.newInstance(2),
            StepNormalFragment.newInstance(3)
        )
        // Keeps all four pages retained, so the fragment views used for height measuring are not
        // torn down when the user switches tabs.
        mBinding.viewPage.offscreenPageLimit = fragments.size
        // getItem hands back the prebuilt instances, so the fragments in the array are the ones
        // the pager displays.
        mBinding.viewPage.adapter = object : FragmentPagerAdapter(mFragmentManager) {
            override fun getItem(position: Int): StepNormalFragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }

        // Titles must stay in the same order as the fragments, because tab position and page index
        // are used interchangeably.
        mBinding.tabLayout.setViewPager(
            mBinding.viewPage,
            arrayOf(
                getString(R.string.pilao_ri),
                getString(R.string.pilao_zhou),
                getString(R.string.pilao_yue),
                getString(R.string.pilao_nian)
            )
        )


        mBinding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Switches without animation and then fits the pager height to the newly selected
                // page. Tab 0 logs no event.
                mBinding.viewPage.setCurrentItem(position, false)
                val view = fragments[position].view
                ViewUtils.updatePagerHeightForChild(view, mBinding.viewPage)
                when(position){
                    1 -> PageEventManager.get().onEventMessage(PageEventConstants.EVENT_HOME_STEP_WEEK)
                    2 -> PageEventManager.get().onEventMessage(PageEventConstants.EVENT_HOME_STEP_MONTH)
                    3 -> PageEventManager.get().onEventMessage(PageEventConstants.EVENT_HOME_STEP_YEAR)
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })


        // Runs on every layout pass, so the pager also re-fits when content inside the current
        // page changes size.
        mBinding.viewPage.viewTreeObserver.addOnGlobalLayoutListener {

            val view = fragments[mBinding.viewPage.currentItem].view

            ViewUtils.updatePagerHeightForChild(
                view,
                mBinding.viewPage
            )
        }

        mBinding.mRecyclerView.layoutManager = LinearLayoutManager(context)
        mBinding.mRecyclerView.adapter = adapter
        // Logs an event, then opens the "/appPage/transfer" route with the clicked item's jumpVo
        // under the key "model".
        adapter.setOnItemClickListener { _, _, position ->
            PageEventManager.get().onEventMessage(PageEventConstants.EVENT_HOME_STEP_ARTICLE_DETAIL)
            val bundle = Bundle()
            bundle.putSerializable("model", adapter.data[position].data.jumpVo)
            Navigator.start(this, "/appPage/transfer", bundle)
        }

    }

    override fun initViews() {
        mBinding.mTopBar.setStatusBarColor(resources.getColor(R.color.transp))
        initListener()
    }

    override fun addObserve() {
        super.addObserve()
        // The heading and list become visible only when ad data is emitted. Each emission replaces
        // the list contents.
        mViewModel.adListData.observe(this) {
            mBinding.tv6.visibility = View.VISIBLE
            mBinding.mRecyclerView.visibility = View.VISIBLE
            adapter.setNewInstance(it.toMutableList())
        }
    }

    override fun loadData() {
        mViewModel.queryAd("10")
    }

    protected fun initListener() {
        mBinding.mTopBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finishAfterTransition()
            }

            override fun onClickMenu() {
                share()
            }

            override fun onClickExpand() {
                // The fragment is picked by the current tab. If it is not attached yet, the
                // calendar is not shown.
                val fragment = fragments[mBinding.tabLayout.currentTab]
                if (!fragment.isAdded) {
                    return
                }
                fragment.showCalendarDialog()
            }
        })

    }


    override fun onResume() {
        super.onResume()
        PageEventManager.get().onPageStart(PageEventConstants.PAGE_HOME_STEP)
    }

    override fun onPause() {
        super.onPause()
        PageEventManager.get().onPageEnd(PageEventConstants.PAGE_HOME_STEP)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun share() {
        // The menu is built only after file permission is granted. A denial shows a permission tip
        // instead.
        PermissionsManager.queryFilePermission(object : PermissionsManager.Callback {
            override fun onGranted() {
                val dataList: MutableList<HomeTopDialog.MenuBean> = ArrayList()
                // Share is added only on tab 0, so the menu has three entries there and two on
                // other tabs. The click handler below checks dataList.size > 2 to tell the two
                // layouts apart. With three entries, 0 shares, 1 opens the total screen and 2
                // opens the info screen. With two entries, 0 opens the total screen and 1 opens
                // the info screen.
                if (mBinding.tabLayout.currentTab == 0) {
                    dataList.add(HomeTopDialog.MenuBean(getString(R.string.fenxiang), 0))
                }
                dataList.add(HomeTopDialog.MenuBean(getString(R.string.all_data), 0))
                dataList.add(HomeTopDialog.MenuBean(getString(R.string.explain), 0))
                HomeTopDialog(context, dataList) { position ->
                    when (position) {
                        0 -> {
                            if (dataList.size > 2) {
                                (fragments[mBinding.tabLayout.currentTab]).share()
                            } else {
                                HealthTotalActivity.startHealthTotalActivity(
                                    context,
                                    10000
                                )
                            }
                        }
                        1 -> {
                            if (dataList.size > 2) {
                                HealthTotalActivity.startHealthTotalActivity(
                                    context,
                                    10000
                                )
                            } else {
                                val bundle = Bundle()
                                bundle.putInt("type", 10000)
                                Navigator.start(context, HealthInfoActivity::class.java, bundle)
                            }
                        }

                        // Reachable only in the three-entry layout.
                        2 -> {
                            val bundle = Bundle()
                            bundle.putInt("type", 10000)
                            Navigator.start(context, HealthInfoActivity::class.java, bundle)
                        }

                    }
                }.showMenuDialog()
            }

            override fun onDenied() {
                CommonTipDialog.showPermissionsTip(context, null)
            }
        })


    }

}
