/*
 * Shows the cached user's height, weight and daily step goal from UserDao once the views are set
 * up; nothing is fetched or saved here.
 */
package lenovo.thinkplus.feature.user

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.feature.user.databinding.ActivityMyDataBinding

/**
 * 我的数据：身高、体重和每日步数目标
 */
class MyDataActivity : BaseActivity<BaseViewModel, ActivityMyDataBinding>() {

    override fun initViews() {
        super.initViews()
        mBinding.mTopBar.setCallBack { finish() }
        val user = UserDao.getUser()
        // With no cached user, each formatted string shows 0 instead of leaving the field blank.
        mBinding.tvHeight.text = getString(R.string.my_data_height, user?.height ?: 0)
        mBinding.tvWeight.text = getString(R.string.my_data_weight, user?.weight ?: 0)
        mBinding.tvStepGoal.text = getString(R.string.my_data_step_goal, user?.goalNum ?: 0)
    }
}
