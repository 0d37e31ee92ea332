/*
 * Lets the user pick a country or region, with an optional row for the current location. Models
 * arrive as extras and the view model loads and sorts the list. Once the list is shown, the view
 * model's index lookups drive the adapter selection and scroll. The next button returns the
 * selected model to the caller.
 */
package lenovo.thinkplus.watch.health.view.user.user

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.entity.BasicResponse.CountryModel
import lenovo.thinkplus.commonui.utils.ImageUtil
import lenovo.thinkplus.watch.health.R
import lenovo.thinkplus.watch.health.databinding.ActivitySelectcountryBinding
import lenovo.thinkplus.watch.health.view.adapter.SelectCountryAdapter

/**
 * 选择国家地区界面
 */

class SelectCountryActivity : BaseActivity<SelectCountryViewModel, ActivitySelectcountryBinding>() {
    /**
     * Set from the "param_1" extra; when it is absent the location row stays hidden.
     */
    private var locationCountryModel: CountryModel? = null//当前位置地区
    /**
     * Set from the "param_2" extra and used only to look up the initial selection once the list
     * loads.
     */
    private var selectCountryModel: CountryModel? = null//已选择地区
    private var mAdapter: SelectCountryAdapter = SelectCountryAdapter()

    override fun initViews() {
        if (intent.hasExtra("param_1")) {
            locationCountryModel = intent.getSerializableExtra("param_1") as CountryModel
        }
        if (intent.hasExtra("param_2")) {
            selectCountryModel = intent.getSerializableExtra("param_2") as CountryModel
        }
        showCurrentView()

        val activity = this
        mBinding.mTopBar.setCallBack {
            activity.finish()
        }
        mBinding.btnNext.setOnClickListener {
            activity.callBack()
        }
        mBinding.llCurrent.setOnClickListener {
            // Null until the list has loaded and a location model was passed in, so an early tap
            // only logs.
            val index = activity.mViewModel.locationModelIndex.value
            if (index != null) {
                activity.onSelected(index)
            } else {
                LogUtils.i("SelectCountryActivity", "locationModelIndex is null")
            }
        }

        // Tapping a list item selects it without scrolling, then refreshes the location row's
        // tick.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            activity.mAdapter.setSelect(position)
            activity.showCurrentView()
        }
        mBinding.waveSideBar.setOnSelectIndexItemListener {
            activity.scrollTo(it)
        }
    }

    /**
     * The list is sorted by groupName, so the first match is the top of that letter's group, and
     * offset 0 puts it at the top of the screen. A letter with no group leaves the list where it
     * is.
     */
    private fun scrollTo(letter: String) {
        val index = mAdapter.data.indexOfFirst {
            it.groupName.contentEquals(letter)
        }
        if (index != -1) {
            val layoutManager = mBinding.recyclerView.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(index, 0)
        }
    }

    override fun initData() {
        mViewModel.reqCountry()
        mBinding.recyclerView.adapter = mAdapter
    }

    override fun addObserve() {
        val activity = this
        mViewModel.countryListData.observe(this) {
            // The adapter data is replaced before the lookup, so the indexes found match adapter
            // positions.
            activity.mAdapter.setNewInstance(it.toMutableList())
            activity.mViewModel.findCountryModel(activity.locationCountryModel, activity.selectCountryModel)
        }
        mViewModel.selectModelIndex.observe(this) {
            activity.onSelected(it)
        }
    }

    private fun onSelected(position: Int) {
        mAdapter.setSelect(position)
        val layoutManager = mBinding.recyclerView.layoutManager as LinearLayoutManager
        layoutManager.scrollToPositionWithOffset(position, 0)
        showCurrentView()
    }

    private fun showCurrentView() {
        mBinding.llCurrent.visibility = if (locationCountryModel != null) View.VISIBLE else View.GONE
        if (locationCountryModel != null) {
            val areaId = locationCountryModel!!.areaId
            mAdapter.getNationalFlag(areaId, mBinding.ivImage)
            mBinding.tvName.text = locationCountryModel!!.locale
            // The tick shows only when the selected item has the same areaId as the location; with
            // no selection the image is left as it was.
            if (this.mAdapter.getSelectedIndex() >= 0) {
                ImageUtil.load(
                    mBinding.ivSelect, if (mAdapter.getItem(mAdapter.getSelectedIndex())
                            .areaId == locationCountryModel!!.areaId) R.drawable.ic_select_show else R.drawable.ic_select_hide
                )
            }
        }
    }

    private fun callBack() {
        // With nothing selected, the next button does nothing and the screen stays open.
        if (mAdapter.getSelectedIndex() < 0) {
            return
        }
        // The result goes back under the same "param_2" key the selected model came in on.
        setResult(RESULT_OK, Intent().putExtra("param_2", mAdapter.getItem(mAdapter.getSelectedIndex())))
        finish()
    }
}
