/*
 * Shows the level from the cached user straight away, then asks UserCenterViewModel for growth
 * data and fills the progress bar when it arrives.
 */
package lenovo.thinkplus.feature.user

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.feature.user.databinding.ActivityUserGradeBinding
import lenovo.thinkplus.feature.user.viewmodel.UserCenterViewModel

/**
 * 我的等级：等级与成长值
 */
class UserGradeActivity : BaseActivity<UserCenterViewModel, ActivityUserGradeBinding>() {

    override fun initViews() {
        super.initViews()
        mBinding.mTopBar.setCallBack { finish() }
        mBinding.tvGrade.text = "lv${UserDao.getUser()?.levelNum ?: 0}"
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.gradeData.observe(this) {
            // The bar's maximum is earned plus still-needed experience, so 300 earned and 200
            // needed show as 300 of 500.
            val total = (it.experienceNum + it.needExperience).toInt()
            mBinding.pbGrade.max = total
            mBinding.pbGrade.progress = it.experienceNum.toInt()
            mBinding.tvGradeContent.text = getString(R.string.grade_growth, it.experienceNum.toInt(), total)
        }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.getGrade()
    }
}
