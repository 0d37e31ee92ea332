package lenovo.thinkplus.feature.friend.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.feature.friend.R
import lenovo.thinkplus.feature.friend.adapter.FriendHomeRecycleAdapter
import lenovo.thinkplus.feature.friend.databinding.ActivityFriendHomeBinding
import lenovo.thinkplus.feature.friend.viewmodel.FriendHomeViewModel

/**
 * Friends (route /friend/home): the user's friends in a strip, the chosen one's name below; the
 * strip's "add" end shares an invitation.
 */
class FriendHomeActivity : BaseActivity<FriendHomeViewModel, ActivityFriendHomeBinding>() {

    private lateinit var mAdapter: FriendHomeRecycleAdapter

    override fun initViews() {
        mAdapter = FriendHomeRecycleAdapter(this, { _, friend -> mBinding.tvFriendName.text = friend.userName }) {
            val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, getString(R.string.friend_invite))
            startActivity(Intent.createChooser(intent, null))
        }
        mBinding.rvFriend.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mBinding.rvFriend.adapter = mAdapter
    }

    override fun loadData() {
        super.loadData()
        mViewModel.requestFriendBasic()
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.friendHomeLiveData.observe(this) {
            mAdapter.setList(it)
            mBinding.tvFriendName.text = it.getOrNull(mAdapter.selectPosition)?.userName
        }
    }
}
