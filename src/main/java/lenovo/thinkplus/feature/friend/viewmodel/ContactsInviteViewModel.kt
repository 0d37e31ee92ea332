/*
 * Reads phone entries from the device contacts provider, collects their non-empty numbers and asks
 * the friend API which of those numbers belong to registered users. When the request succeeds,
 * each matching contact takes the registered user's id, avatar and nickname, and a state of 2 if
 * that user is in the cached friend list or 1 if not. When the request fails, the plain local list
 * is used instead. In both cases the list is sorted and posted to contactListData.
 */
package lenovo.thinkplus.feature.friend.viewmodel

import android.content.ContentResolver
import android.content.Context
import android.provider.ContactsContract
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.friend.ContactInviteUserListBean
import lenovo.thinkplus.common.network.entity.friend.RegisterUserEntity
import lenovo.thinkplus.common.work.FriendTypeCastTool

class ContactsInviteViewModel : BaseViewModel() {

    /**
     * The value is set with postValue from the background work, so observers receive the list on
     * the main thread.
     */
    val contactListData = MutableLiveData<List<ContactInviteUserListBean>>()

    /**
     * 获取通讯录里的联系人列表
     */
    fun getContactInviteList() {
        // These three steps must run in order, because the phone list and the server query both
        // depend on the finished local query.
        launchIO {
            val contactInviteUerList = performQueryLocalContactsList()
            // Example: contacts with phones "123", "" and "456" send ["123", "456"]. The contact
            // with the empty number still stays in the list that is shown.
            val searchPhones = jointAllPhoneString(contactInviteUerList)
            query(contactInviteUerList, searchPhones)
        }
    }

    /**
     * 手机通讯录 与 app已经注册用户需要校验
     */
    private fun query(
        contactsList: List<ContactInviteUserListBean>,
        phoneList: List<String>
    ) {
        // The first lambda makes the request, the second handles the returned user list, and the
        // third handles the error code and message.
        launchOnlyResult(
            { RetrofitManager.getInstance().apiFriend.queryRegisteredUserList(phoneList) },
            {
                contactListData.postValue(processContactsUserListData(contactsList, it))
            },
            {
                LogUtils.e(TAG, "${it.code}:${it.errMsg}")
                // 请求失败，直接返回本地查询结果
                contactListData.postValue(processContactsUserListData(contactsList, null))
            })
    }

    /**
     * 数据结构关联赋值 注意已经是好友关系的用户需要处理
     */
    private fun processContactsUserListData(
        contactsList: List<ContactInviteUserListBean>,
        registerUserList: List<RegisterUserEntity>?
    ): MutableList<ContactInviteUserListBean> {
        // If no friend data is cached, this is null, and every matched contact gets state 1.
        val matchedFriends = FriendTypeCastTool.getFriendHomeBean()?.userInfos
        // A null or empty server result leaves every contact unchanged apart from sorting.
        if (registerUserList.isNullOrEmpty()) {
            // 如果为空，直接返回已知的手机通讯录联系人列表
            return contactsList.sorted().toMutableList()
        } else {
            // The loop changes the bean objects in place, so the same instances are then sorted
            // and returned.
            for (contactItem in contactsList) {
                // A match needs the phone strings to be exactly equal, and only the first
                // registered entry with that phone is used. Contacts with no match keep their
                // local fields.
                registerUserList.firstOrNull {
                    it.phone == contactItem.phone
                }?.let {
                    // Example: a registered user id of 7 that appears in the friend list gives
                    // state 2, and an id of 8 that does not gives state 1.
                    val friendStatus = if (matchedFriends?.firstOrNull { item ->
                            it.userId == item.userId
                        } != null) 2 else 1
                    // 已知注册成 app 用户，此时用注册的用户信息覆盖本地
                    contactItem.registerUserId = it.userId
                    contactItem.avatar = it.avatar ?: ""
                    contactItem.nickName = it.nickname ?: ""
                    // 再赋值好友关系
                    contactItem.state = friendStatus
                }
            }
        }
        // The sort uses the bean's natural ordering, so the final order may differ from the
        // query's DISPLAY_NAME ascending order.
        return contactsList.sorted().toMutableList()
    }

    /**
     * 查询本地通讯录中的联系人列表，并直接赋值
     */
    private fun performQueryLocalContactsList(): MutableList<ContactInviteUserListBean> {
        val inviteUerList = mutableListOf<ContactInviteUserListBean>()
        val cr: ContentResolver = Utils.getApp().contentResolver
        // Each phone data row is returned separately, so a contact with two numbers appears twice
        // with the same contact ID.
        val cursor = cr.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            ),
            null, null,
            "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} ASC"
        )
        cursor?.use {
            val contactIdIndex: Int =
                it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID)
            val nameIndex: Int =
                it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
            val phoneIndex: Int =
                it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
            while (it.moveToNext()) {
                // CONTACT_ID holds a numeric id, so the toLong conversion below can parse it.
                val contactId = it.getString(contactIdIndex)    //获取联系人ID
                val name = it.getString(nameIndex)  //获取联系人的姓名
                val phoneNumber = it.getString(phoneIndex)   //获取联系人的电话号码
                inviteUerList.add(
                    ContactInviteUserListBean(
                        contactId.toLong(), name = name, phone = phoneNumber
                    )
                )
            }
        }
        cursor?.close()
        return inviteUerList
    }

    /**
     * 通过联系人ID查询其第一个非空电话号码，并去掉空格和横线
     */
    private fun obtainFirstPhoneString(
        context: Context,
        contactId: String
    ): String? {
        var phoneNumber: String? = null
        val projection = arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER)
        val phones = context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            projection,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId,
            null,
            null
        )
        if (phones != null) {
            while (phones.moveToNext()) {
                val index =
                    phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                var number: String? = phones.getString(index)
                if (!number.isNullOrEmpty()) {
                    number = number.replace(" ", "")
                    number = number.replace("-", "")
                    phoneNumber = number
                    break
                }
            }
            phones.close()
        }
        return phoneNumber
    }

    /**
     * 收集所有非空的联系人电话号码
     */
    private fun jointAllPhoneString(originList: List<ContactInviteUserListBean>): List<String> {
        val phoneList = mutableListOf<String>()
        for (contactInviteUerItem in originList) {
            if (contactInviteUerItem.phone.isNotEmpty()) {
                phoneList.add(contactInviteUerItem.phone)
            }
        }
        return phoneList
    }
}
