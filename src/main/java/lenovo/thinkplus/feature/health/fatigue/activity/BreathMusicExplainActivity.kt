package lenovo.thinkplus.feature.health.fatigue.activity

import android.view.View
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.databinding.ActivityHealthTextBinding

/**
 * A members-only track for a user who is not a member (extra "id"): its name and the way to
 * membership; once the user is a member the button opens the player instead.
 */
class BreathMusicExplainActivity : BaseActivity<BreathMusicActivity.MusicViewModel, ActivityHealthTextBinding>() {

    override fun initViews() {
        mBinding.titleBar.setCallBack { finish() }
        mBinding.btnAction.visibility = View.VISIBLE
        mBinding.btnAction.text = getString(R.string.health_become_vip)
        mBinding.btnAction.setOnClickListener { Navigator.start(this, "/appPage/vip") }
    }

    override fun addObserve() {
        mViewModel.musicLiveData.observe(this) {
            mBinding.titleBar.setTitle(it.name)
            mBinding.tvContent.text = getString(R.string.health_members_only, it.name)
        }
    }

    override fun loadData() {
        mViewModel.getMusic(intent.getLongExtra("id", 0))
    }
}
