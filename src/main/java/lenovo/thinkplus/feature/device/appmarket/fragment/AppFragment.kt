/*
 * Shows the type 1 app-market list as labelled groups, plus an ad banner, and gives each listed
 * app an install state. initViews connects the adapter's item and "more" callbacks to navigation,
 * loadData requests the list, and addObserve passes list and ad updates to the adapter and the
 * banner. After each list update a hosting AppMarketActivity is asked to queryState. refreshState
 * takes (package name, Int) pairs and rewrites the install flags on whatever list the adapter last
 * received.
 */
package lenovo.thinkplus.feature.device.appmarket.fragment

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.CollectionUtils
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.network.entity.device.AppMarketEntity
import lenovo.thinkplus.common.network.entity.opts.BannerAdModel
import lenovo.thinkplus.commonui.utils.BannerGlideImageLoader
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.feature.device.appmarket.AppMarketUtils
import lenovo.thinkplus.feature.device.appmarket.AppMarketViewModel
import lenovo.thinkplus.feature.device.appmarket.activity.AppMarketActivity
import lenovo.thinkplus.feature.device.appmarket.activity.AppMoreActivity
import lenovo.thinkplus.feature.device.appmarket.adpater.AppMarketAppAdapter
import lenovo.thinkplus.feature.device.databinding.FragmentAppMarketAppBinding

class AppFragment : BaseFragment<AppMarketViewModel, FragmentAppMarketAppBinding>() {

    private val mAdapter = AppMarketAppAdapter()

    override fun initViews() {
        super.initViews()
        mBinding.rvApp.adapter = mAdapter
        mAdapter.callback = object : AppMarketAppAdapter.OnClickCallback {
            // A tap on an app opens the detail route, with the app's id passed as "appId".
            override fun onItemClick(id: Long) {
                val bundle = Bundle()
                bundle.putLong("appId", id)
                Navigator.start(mContext,"/devicePage/appMarketInfo",bundle)
            }

            // "More" opens AppMoreActivity for one label, passing its id and name.
            override fun onItemMoreClick(labelId: Int, labelName: String) {
                val bundle = Bundle()
                bundle.putInt("labelId", labelId)
                bundle.putString("labelName", labelName)
                Navigator.start(mContext, AppMoreActivity::class.java, bundle)
            }
        }
    }

    override fun loadData() {
        mViewModel.getAppList(1)
    }

    override fun addObserve() {
        super.addObserve()
        // Each emission replaces all groups; queryState runs only when the context is an
        // AppMarketActivity.
        mViewModel.appListData.observe(this, {
            mAdapter.setList(it)
            if (mContext is AppMarketActivity) {
                (mContext as AppMarketActivity).queryState()
            }
        })
        mViewModel.adLiveData.observe(this, { showBanner(it) })
    }

    private fun showBanner(data: List<BannerAdModel>?) {
        // Null or empty ad data hides the banner card and starts no banner.
        if (CollectionUtils.isEmpty(data)) {
            mBinding.cardBanner.visibility = View.GONE
            return
        }
        mBinding.cardBanner.visibility = View.VISIBLE
        val urlList = ArrayList<String>()
        data?.forEach {
            urlList.add(it.img)
        }
        // There is one URL per model, in the same order, so a clicked position indexes data
        // directly; data is non-null because the check above returned.
        mBinding.banner.setImages(urlList)
                .setImageLoader(BannerGlideImageLoader())
                .setOnBannerListener { position ->
                    val model = data!![position]
                    val bundle = Bundle()
                    bundle.putSerializable("model", model.jumpVo)
                    Navigator.start(
                            mContext,
                            "/appPage/transfer",
                            bundle
                    )
                }.start()
    }

    /**
     * 刷新APP安装状态
     */
    fun refreshState(pkgList: List<Pair<String, Int>>) {
        // Apps are collected from every group, so an app listed under two labels is updated in
        // both places.
        val apps = ArrayList<AppMarketEntity>()
        mAdapter.data.forEach {
            apps.addAll(it.apps)
        }
        // The reset runs first, so any app whose package is absent from pkgList ends at -1.
        apps.forEach {
            it.install = -1
        }
        // Every matching app is updated, not just the first. For example, a parsed version of 120
        // against a pair value of 110 gives 2, and 110 against 110 gives 1.
        pkgList.forEach {
            apps.forEach { piece ->
                if (piece.packageName == it.first) {
                    // 2: a newer version is available, 1: installed
                    piece.install =
                            if (AppMarketUtils.analyzerVersion(piece.version) > it.second) {
                                2
                            } else {
                                1
                            }
                }
            }
        }
        // The install fields are changed in place, so every row must be redrawn.
        mAdapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        // Auto-play runs only between onStart and onStop.
        mBinding.banner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        mBinding.banner.stopAutoPlay()
    }
}
