package lenovo.thinkplus.feature.health.fatigue.activity

import android.content.Intent
import android.view.View
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ActivityHealthRecordBinding
import lenovo.thinkplus.feature.health.fatigue.adapter.BreathTrainSAdapter
import lenovo.thinkplus.feature.health.fatigue.viewModel.BreathTrainEntranceViewModel

/**
 * Breathing training: the courses the breath server lists (getTrainList, first page); a course
 * opens its page (BreathTrainConfigActivity) as the entrance's course row does.
 */
class BreathTrainListActivity : BaseActivity<BreathTrainEntranceViewModel, ActivityHealthRecordBinding>() {
    private val adapter = BreathTrainSAdapter().apply {
        setOnItemClickListener { _, _, position ->
            startActivity(Intent(this@BreathTrainListActivity, BreathTrainConfigActivity::class.java).putExtra("id", getItem(position).id))
        }
    }

    override fun initViews() {
        mBinding.titleBar.setTitle(getString(R.string.health_breath_train))
        mBinding.titleBar.setCallBack { finish() }
        mBinding.recyclerView.adapter = adapter
    }

    override fun addObserve() {
        mViewModel.trainLiveData.observe(this) {
            adapter.setList(it)
            mBinding.tvEmpty.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun loadData() {
        mViewModel.getTrainData(1)
    }
}
