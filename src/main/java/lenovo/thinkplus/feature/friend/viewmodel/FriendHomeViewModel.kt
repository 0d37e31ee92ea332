/*
 * Asks FriendHomeManager for the friend home data and posts that data's user info list to
 * friendHomeLiveData for observers.
 */
package lenovo.thinkplus.feature.friend.viewmodel

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.entity.friend.FriendHomeBean
import lenovo.thinkplus.commponent.module.friends.FriendHomeManager

class FriendHomeViewModel : BaseViewModel() {

    var friendHomeLiveData =
        MutableLiveData<List<FriendHomeBean.FriendUserInfo>>()

    fun requestFriendBasic() {
        FriendHomeManager.instance.getFriendHomeBean(object :
            BaseCallback<FriendHomeBean> {
            override fun callback(
                code: Int,
                friendHomeBean: FriendHomeBean
            ) {
                // The callback's code is not checked here, so the user list is posted whatever
                // code arrives.
                friendHomeLiveData.postValue(friendHomeBean.userInfos)
            }
        })
    }
}
