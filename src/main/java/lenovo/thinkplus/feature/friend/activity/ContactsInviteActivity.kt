/*
 * Lists contacts for inviting, as published by ContactsInviteViewModel, and loads them only once
 * READ_CONTACTS is granted. loadData either loads at once or requests the permission with request
 * code 1. onRequestPermissionsResult loads when the first result is granted. Each list the view
 * model publishes replaces the adapter's contents.
 */
package lenovo.thinkplus.feature.friend.activity

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.feature.friend.adapter.ContactsInviteRecyclerAdapter
import lenovo.thinkplus.feature.friend.databinding.ActivityContactsInviteBinding
import lenovo.thinkplus.feature.friend.viewmodel.ContactsInviteViewModel

/**
 * 通讯录邀请：手机联系人中已注册的可关注，已是好友的标出，其余可邀请（需要读取通讯录权限）
 */
class ContactsInviteActivity : BaseActivity<ContactsInviteViewModel, ActivityContactsInviteBinding>() {

    private val mAdapter = ContactsInviteRecyclerAdapter()

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        mBinding.rvContacts.layoutManager = LinearLayoutManager(this)
        mBinding.rvContacts.adapter = mAdapter
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.contactListData.observe(this) { mAdapter.setList(it) }
    }

    override fun loadData() {
        super.loadData()
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            mViewModel.getContactInviteList()
        } else {
            // A denial leaves the list empty, and nothing asks again.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_CONTACTS), 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is not checked; an empty result array, as in a cancelled request, makes
        // firstOrNull null, so nothing loads.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) mViewModel.getContactInviteList()
    }
}
