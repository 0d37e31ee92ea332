/*
 * Lists the apps of one market label in a three-column grid and marks each app with its install
 * state on the device. initData requests page 1 of the intent's label, and the observer fills
 * mAdapter. The activity also sends AppMarketOrder.installApp. On the package-list event,
 * refreshState matches the packages against the items and keeps the last list in mPkgList for
 * later reuse.
 */
package lenovo.thinkplus.feature.device.appmarket.activity

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.DebouncingUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.feature.device.appmarket.AppMarketUtils
import lenovo.thinkplus.feature.device.appmarket.AppMarketViewModel
import lenovo.thinkplus.feature.device.appmarket.adpater.AppMarketItemAdapter
import lenovo.thinkplus.feature.device.appmarket.order.AppMarketOrder
import lenovo.thinkplus.feature.device.databinding.FragmentAppMoreBinding

class AppMoreActivity : BaseActivity<AppMarketViewModel, FragmentAppMoreBinding>(){
    val mAdapter = AppMarketItemAdapter()
    /**
     * -1 means no label id was passed, and initData closes the activity in that case.
     */
    private var mLabelId = -1
    /**
     * Holds the last device package list as (package name, parsed version) pairs, and stays null
     * until the first event arrives.
     */
    private var mPkgList: List<Pair<String, Int>>? = null
    override fun initViews() {
        super.initViews()
        ServiceManager.getDeviceService().registerListener(mCallback, EventType.TYPE_APP_PACKAGE_NAME)

        mBinding.titleBar.tvTitle.text = intent.getStringExtra("labelName")
        mBinding.titleBar.setCallBack {
            onBackPressed()
        }
        mBinding.rvApp.layoutManager = GridLayoutManager(context, 3)
        mBinding.rvApp.adapter = mAdapter
        mAdapter.setOnItemClickListener {
                _,_,position->
            if (!DebouncingUtils.isValid("setOnItemClickListener", 500)) {
                return@setOnItemClickListener
            }

            val bundle = Bundle()
            bundle.putLong("appId", mAdapter.data[position].id)
            Navigator.start(context,
                "/devicePage/appMarketInfo", bundle)
        }

        ServiceManager.getDeviceService().sendData(AppMarketOrder.installApp)
    }


    override fun initData() {
        super.initData()
        mLabelId = intent.getIntExtra("labelId", -1)
        if (mLabelId == -1){
            LogUtils.i(TAG, "mLabelId invalid")
            finish()
            return
        }
        mViewModel.getAppListLabelMore(1, mLabelId)
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.appListLabelData.observe(this){
            if (CollectionUtils.isEmpty(it)){
                LogUtils.i(TAG, "moreList isEmpty")
                return@observe
            }
            // Only the first category's apps are shown, and any further entries are ignored.
            mAdapter.setList(it[0].apps)
            // Reapplies a package list that arrived before this app list, because refreshState had
            // no items to mark at that time.
            mPkgList?.let { pkg -> refreshState(pkg) }
        }
    }

    private val mCallback = object: OnEventListener{
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_APP_PACKAGE_NAME){
                // The event data is treated as a list of package strings, and an empty list leaves
                // the current marks unchanged.
                val pkgList = (data as List<String>)
                if (CollectionUtils.isEmpty(pkgList)){
                    return
                }

                // AppMarketUtils.analyzerPkg turns each string into a pair whose first part is
                // matched against packageName and whose second is the installed version number.
                refreshState(pkgList.map {
                    AppMarketUtils.analyzerPkg(it)
                })
            }
        }

    }

    // Install state: -1 not installed, 1 installed, 2 newer version available
    fun refreshState(pkgList: List<Pair<String, Int>>) {
        // Stored so the observer can rerun this after setList replaces the items.
        mPkgList = pkgList
        // Resets every item first, so apps missing from the new list fall back to -1 instead of
        // keeping an older mark.
        mAdapter.data.forEach {
            it.isInstall = -1
        }

        pkgList.forEach { itPkg ->
            mAdapter.data.forEach {
                if (it.packageName == itPkg.first){
                    // Compares the parsed market version with the installed one: market 5 against
                    // device 3 gives 2, and an equal or lower market version gives 1.
                    it.isInstall = if (AppMarketUtils.analyzerVersion(it.version) > itPkg.second){
                        2
                    } else {
                        1
                    }
                }
            }
        }

        mAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceManager.getDeviceService().unregisterListener(mCallback)
    }
}
