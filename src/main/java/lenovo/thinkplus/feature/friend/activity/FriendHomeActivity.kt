/*
 * Shows a strip of friend avatars from FriendHomeViewModel and details of the selected one. Each
 * new list keeps the earlier selection index if it is still in range, or else moves to the last
 * item, and shows that friend. An empty list leaves selection and details as they were. Tapping an
 * avatar shows that friend, and the adapter's add action opens FriendAddActivity. The list is
 * requested on load and again on each restart.
 */
package lenovo.thinkplus.feature.friend.activity

import com.blankj.utilcode.util.TimeUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.network.entity.friend.FriendHomeBean
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.feature.friend.R
import lenovo.thinkplus.feature.friend.adapter.FriendHomeRecycleAdapter
import lenovo.thinkplus.feature.friend.databinding.ActivityFriendHomeBinding
import lenovo.thinkplus.feature.friend.temp.BasicTool
import lenovo.thinkplus.feature.friend.viewmodel.FriendHomeViewModel

/**
 * 亲友：头像条（自己在第一位），选中一位显示其名字、在线状态和最近定位时间；“添加”打开添加亲友页（按 ID、通讯录、我的二维码）
 */
class FriendHomeActivity : BaseActivity<FriendHomeViewModel, ActivityFriendHomeBinding>() {

    private lateinit var mAdapter: FriendHomeRecycleAdapter

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        mAdapter = FriendHomeRecycleAdapter(this, { _, item -> showFriend(item) }) {
            Navigator.start(context, FriendAddActivity::class.java)
        }
        mBinding.rvFriendHead.adapter = mAdapter
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.friendHomeLiveData.observe(this) {
            mAdapter.setList(it)
            // For example, selection 4 with a new list of 3 gives position 2; an empty list gives
            // -1, which the check skips.
            val position = mAdapter.selectPosition.coerceAtMost(it.size - 1)
            if (position >= 0) {
                mAdapter.setSelect(position)
                showFriend(it[position])
            }
        }
    }

    private fun showFriend(item: FriendHomeBean.FriendUserInfo) {
        mBinding.tvFriendName.text = item.userName
        val time = item.locationTimestamp
        // A missing timestamp shows no location, and one from the past 10 minutes shows online.
        // Any other time, including one in the future, shows the last-seen text with
        // TimeUtils.millis2String.
        mBinding.tvFriendState.text = when {
            time == null -> getString(R.string.friend_no_location)
            BasicTool().isFriendOnline(time) -> getString(R.string.friend_online)
            else -> getString(R.string.friend_last_seen, TimeUtils.millis2String(time))
        }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.requestFriendBasic()
    }

    /** Back from adding a friend, the strip is loaded again */
    override fun onRestart() {
        super.onRestart()
        mViewModel.requestFriendBasic()
    }
}
