package lenovo.thinkplus.feature.health.fatigue.activity

import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.commonui.MyTitleBar
import lenovo.thinkplus.feature.health.R
import lenovo.thinkplus.feature.health.bean.BreathSoundBean
import lenovo.thinkplus.feature.health.databinding.ActivityHealthTextBinding
import lenovo.thinkplus.feature.health.fatigue.viewModel.BreathTrainViewModel
import lenovo.thinkplus.module.play.MusicPlayManager
import lenovo.thinkplus.module.play.models.MusicEntity

/**
 * One breathing course (extra "id"): its description; the menu picks a background sound
 * (BreathTrainSoundSelectActivity), the button starts the course's guide, then the chosen sound.
 */
class BreathTrainConfigActivity : BaseActivity<BreathTrainViewModel, ActivityHealthTextBinding>() {
    private var course: BasicResponse.BreathingTrainBean? = null
    private var sound: BreathSoundBean? = null

    private val pickSound = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            sound = it.data?.getSerializableExtra("bean") as? BreathSoundBean
            showCourse()
        }
    }

    override fun initViews() {
        mBinding.titleBar.setMenuText(getString(R.string.health_breath_sound))
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() = finish()
            override fun onClickMenu() {
                pickSound.launch(Intent(this@BreathTrainConfigActivity, BreathTrainSoundSelectActivity::class.java))
            }
        })
        mBinding.btnAction.visibility = View.VISIBLE
        mBinding.btnAction.text = getString(R.string.health_breath_start)
        mBinding.btnAction.setOnClickListener {
            val item = course ?: return@setOnClickListener
            val list = arrayListOf(MusicEntity(item.id, item.url, item.name, item.cover, null))
            sound?.let { list.add(MusicEntity(it.id, it.filePath, it.name, it.cover, null)) }
            MusicPlayManager.startPlay(list, item.id, -1L)
        }
    }

    override fun addObserve() {
        mViewModel.trainLiveData.observe(this) {
            course = it
            mBinding.titleBar.setTitle(it.name)
            showCourse()
        }
    }

    override fun loadData() {
        mViewModel.getTrainDetail(intent.getLongExtra("id", 0))
    }

    private fun showCourse() {
        val item = course ?: return
        mBinding.tvContent.text = getString(R.string.health_breath_course_info, item.description ?: "", item.duration, sound?.name ?: "-")
    }

    override fun onDestroy() {
        super.onDestroy()
        MusicPlayManager.finishPlay()
    }
}
