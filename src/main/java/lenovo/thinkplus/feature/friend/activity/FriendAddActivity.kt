/*
 * Lets the user find a person by ID, or open the contact-invite or my-QR page. Search results from
 * FriendAddViewModel fill the list, and the adapter's callback passes the tapped member to
 * mViewModel.add.
 */
package lenovo.thinkplus.feature.friend.activity

import androidx.recyclerview.widget.LinearLayoutManager
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.feature.friend.adapter.FriendByIdAdapter
import lenovo.thinkplus.feature.friend.databinding.ActivityFriendAddBinding
import lenovo.thinkplus.feature.friend.viewmodel.FriendAddViewModel
import lenovo.thinkplus.feature.user.QrActivity

/**
 * 添加亲友：按 ID 查找添加，或从通讯录邀请，或出示我的二维码
 */
class FriendAddActivity : BaseActivity<FriendAddViewModel, ActivityFriendAddBinding>() {

    /**
     * mViewModel is read only when the callback runs, not when the adapter is built.
     */
    private val mAdapter = FriendByIdAdapter({ mViewModel.add(it) })

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        mBinding.rvResult.layoutManager = LinearLayoutManager(this)
        mBinding.rvResult.adapter = mAdapter
        mBinding.tvSearch.setOnClickListener {
            // Blank or whitespace-only input sends no search.
            val id = mBinding.etUserId.text.toString().trim()
            if (id.isNotEmpty()) mViewModel.search(id)
        }
        mBinding.tvContactsInvite.setOnClickListener { Navigator.start(context, ContactsInviteActivity::class.java) }
        mBinding.tvMyQr.setOnClickListener { Navigator.start(context, QrActivity::class.java) }
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.searchResult.observe(this) { mAdapter.setList(it) }
    }
}
