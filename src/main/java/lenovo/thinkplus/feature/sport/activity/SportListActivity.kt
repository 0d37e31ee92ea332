/*
 * Lists sessions from HiDataManager filtered by the "type" extra, and reloads whenever the
 * sport-record event reports a type this page shows. loadData builds the query and replaces the
 * adapter's rows with the result. A tapped row's SportData goes to SportDetailActivity as the
 * serialized "sportData" extra.
 */
package lenovo.thinkplus.feature.sport.activity

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.data.SportConfig
import lenovo.thinkplus.commponent.module.data.SportData
import lenovo.thinkplus.feature.sport.adapter.SportRecordAdapter
import lenovo.thinkplus.feature.sport.databinding.ActivitySportListBinding

/**
 * The user's completed sessions of one sport type (extra "type"; 0 for every type), newest first.
 * Tapping one opens its summary (SportDetailActivity). The list reloads when a session of the
 * type is saved.
 */
class SportListActivity : BaseActivity<BaseViewModel, ActivitySportListBinding>() {

    private val adapter = SportRecordAdapter()
    /**
     * Read lazily from the intent; 0 stands for every type.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }

    override fun initViews() {
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {}
        })
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            Navigator.start(this, SportDetailActivity::class.java, Bundle().apply {
                putSerializable("sportData", adapter.getItem(position))
            })
        }
    }

    override fun addObserve() {
        // An event for another type is ignored unless the page shows all types (type 0).
        EventMgr.getSportRecordEvent().subscribe(this) { if (type == 0 || it == type) loadData() }
    }

    override fun loadData() {
        // An empty type list is what queries every type.
        val types = if (type == 0) emptyList() else listOf(type)
        // The range runs from 0 to now in epoch seconds, sorted descending, so the newest session
        // comes first.
        val config = SportConfig.Builder(types, 0, System.currentTimeMillis() / 1000).setIsDesc(true).build()
        // The result code is not checked; the list replaces the adapter's rows.
        HiDataManager.querySportData(config, BaseCallback<List<SportData>> { _, list -> adapter.setList(list) })
    }
}
