/*
 * Hosts four sport pages in a ViewPager2 tied to a TabLayout, labelled in the order the pages are
 * added. Selecting a tab swaps in a custom title view, reports its position through callback and
 * moves the pager without animation. startSport lets a parent jump to the page for a numeric sport
 * type and can ask the matching BaseSportFragment to start.
 */
package lenovo.thinkplus.watch.health.view.sport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.commonui.adapter.ViewPager2Adapter
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.FragmentSportBinding

class SportFragment() : BaseFragment<BaseViewModel, FragmentSportBinding>() {

    /**
     * Receives flag 0 and the selected tab position on each tab selection; nothing is sent while
     * it is null.
     */
    var callback: BaseCallback<Int>? = null

    /**
     * Created on first use with requireActivity(), so it must first be touched while the fragment
     * is attached.
     */
    private val adapter by lazy {
        ViewPager2Adapter(requireActivity())
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        UIHelper.setViewSize(
            mBinding.statusBarLayout.statusBar,
            ViewGroup.LayoutParams.MATCH_PARENT,
            UIHelper.getStatusBarHeight()
        )

        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                //选中了tab的逻辑
                val tabView =
                    LayoutInflater.from(mContext).inflate(R.layout.view_sport_tab_item, null)
                tabView.findViewById<AppCompatTextView>(R.id.tv_title).text = tab.text
                // Only the selected tab keeps this custom view; onTabUnselected clears it again.
                tab.customView = tabView
                callback?.callback(0, tab.position)
                mBinding.viewPager2.setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                //取消选中
                tab.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                //再次选中

            }
        })

        // Page indexes follow this order: 0 Run, 1 Step, 2 Cycling, 3 IndoorRun; the label list
        // below must match it.
        adapter.addFragment(RunFragment())
            .addFragment(StepFragment())
            .addFragment(CyclingFragment())
            .addFragment(IndoorRunFragment())

        mBinding.viewPager2.adapter = adapter
        mBinding.viewPager2.offscreenPageLimit = 4
        mBinding.viewPager2.isUserInputEnabled = false
        mBinding.viewPager2.setCurrentItem(0)

        val list: MutableList<String> = arrayListOf()
        list.add(getString(R.string.outdoor_run))
        list.add(getString(R.string.outdoor_wakling))
        list.add(getString(R.string.outdoor_cycling))
        list.add(getString(R.string.indoor_run))

        TabLayoutMediator(
            mBinding.tabLayout, mBinding.viewPager2
        ) { tab, position ->
            tab.text = list[position]
        }.attach()

        mBinding.viewPager2.isUserInputEnabled = true

    }

    // 切换到运动类型对应的页面，isStart 为 true 时开启该运动
    fun startSport(type:Int, isStart: Boolean, isFromApp: Boolean){
        if (!isAdded){
            return
        }
        // 257 goes to page 3, 258 to 2, 259 to 1 and anything else to 0; for example, 259 shows
        // StepFragment, whose getSportType is also 259.
        when (type) {
            257 -> {
                mBinding.viewPager2.setCurrentItem(3)
            }
            258 -> {
                mBinding.viewPager2.setCurrentItem(2)
            }
            259 -> {
                mBinding.viewPager2.setCurrentItem(1)
            }
            else -> {
                mBinding.viewPager2.setCurrentItem(0)
            }
        }
        if (!isStart) return

        // Starts only the first BaseSportFragment whose getSportType equals type; if none matches,
        // the page still switches but nothing starts.
        for (item in adapter.fragments) {
            if (item is BaseSportFragment) {
                val tabSportF = item as BaseSportFragment
                if (tabSportF.getSportType() == type) {
                    tabSportF.requestSportToGo(isFromApp)
                    break
                }
            }
        }
    }


    fun getPageIndex(): Int{
        // Returns 0 when detached, so callers never reach the binding in that state.
        return if (!isAdded){
            0
        }else{
            mBinding.viewPager2.currentItem
        }
    }



}
