/*
 * Searches users by ID and adds one as a friend through the friend API, publishing the results in
 * searchResult.
 */
package lenovo.thinkplus.feature.friend.viewmodel

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.friend.FamilyMemberModel
import lenovo.thinkplus.common.utils.ToastUtils

/**
 * 按用户 ID 查找并添加好友
 */
class FriendAddViewModel : BaseViewModel() {

    val searchResult = MutableLiveData<List<FamilyMemberModel>>()

    fun search(userId: String) {
        // A failed search clears the list and shows the server's message, so old results do not
        // stay on screen.
        launchOnlyResult({ RetrofitManager.getInstance().apiFriend.searchFriend(userId) }, { searchResult.value = it }, {
            searchResult.value = emptyList()
            ToastUtils.showToast(it.errMsg)
        })
    }

    /** After adding, the user is looked up again so the row shows "added" */
    fun add(member: FamilyMemberModel) {
        // A member without a userId is ignored.
        val userId = member.userId ?: return
        // On success the search runs again with the same ID; a failure only shows a toast and
        // leaves the results unchanged.
        launchOnlyResult({ RetrofitManager.getInstance().apiFriend.addFriend(userId) }, { search(userId) },
            { ToastUtils.showToast(it.errMsg) }, isShowEmpty = true)
    }
}
