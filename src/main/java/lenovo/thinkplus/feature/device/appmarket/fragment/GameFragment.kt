/*
 * Shows the type 2 app-market list as a flat vertical list of entries, plus an ad banner, and
 * gives each entry an install state. Only the apps of the first returned group are displayed. A
 * tap opens the detail page unless the entry's install is 0. Each list update asks a hosting
 * AppMarketActivity to queryState. refreshState takes (package name, Int) pairs and rewrites the
 * install flags on the adapter's current entries.
 */
package lenovo.thinkplus.feature.device.appmarket.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import lenovo.thinkplus.common.base.BaseFragment
import lenovo.thinkplus.common.network.entity.opts.BannerAdModel
import lenovo.thinkplus.commonui.utils.BannerGlideImageLoader
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.feature.device.appmarket.AppMarketUtils
import lenovo.thinkplus.feature.device.appmarket.AppMarketViewModel
import lenovo.thinkplus.feature.device.appmarket.activity.AppMarketActivity
import lenovo.thinkplus.feature.device.appmarket.adpater.AppMarketGameAdapter
import lenovo.thinkplus.feature.device.databinding.FragmentAppMarketGameBinding

class GameFragment : BaseFragment<AppMarketViewModel, FragmentAppMarketGameBinding>() {

    private val mAdapter = AppMarketGameAdapter()

    override fun initViews() {
        super.initViews()
        mBinding.rvGame.layoutManager = LinearLayoutManager(context)
        mBinding.rvGame.adapter = mAdapter
        // Any other install value opens the detail route, with the entry id passed as "appId".
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val entity = mAdapter.data[position]
            // 0: not yet available, nothing to open
            if (entity.install == 0) {
                return@setOnItemClickListener
            }
            val bundle = Bundle()
            bundle.putLong("appId", entity.id)
            Navigator.start(mContext,"/devicePage/appMarketInfo", bundle)
        }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.getAppList(2)
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.appListData.observe(this, {
            // A null or empty result returns early, which leaves the entries already shown and
            // skips queryState.
            if (CollectionUtils.isEmpty(it)) {
                return@observe
            }
            // Any groups after the first are ignored.
            mAdapter.setList(it[0].apps)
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
        // The URLs follow data's order, so the clicked position indexes data directly; data is
        // non-null here.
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
        // Every entry starts at -1, so an entry with no matching package keeps -1.
        mAdapter.data.forEach {
            it.install = -1
        }
        pkgList.forEach {
            // Only the first entry with a matching package is updated; a later entry with the same
            // package stays at -1.
            val entity = mAdapter.data.firstOrNull { piece -> piece.packageName == it.first }
            if (entity != null) {
                // 2: a newer version is available, 1: installed
                entity.install =
                        if (AppMarketUtils.analyzerVersion(entity.version) > it.second) {
                            2
                        } else {
                            1
                        }
            }
        }
        // The flags are changed in place, so the whole list must be redrawn.
        mAdapter.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        // The banner scrolls only while the fragment is started.
        mBinding.banner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        mBinding.banner.stopAutoPlay()
    }
}
