/*
 * Reads the phone's contacts in the background and posts them to contactListLiveData as
 * ContactModel items with name and cleaned number.
 */
package lenovo.thinkplus.feature.device.viewModel

import android.content.ContentResolver
import android.provider.ContactsContract
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.temp.model.ContactModel

class ContactViewModel : BaseViewModel() {

    /**
     * 手机通讯录联系人
     */
    val contactListLiveData = MutableLiveData<MutableList<ContactModel>>()

    /**
     * 读取手机通讯录（姓名、号码，按姓名排序；号码去掉空格和横线）
     */
    fun loadContact(resolver: ContentResolver) {
        // The query runs on Dispatchers.IO inside viewModelScope, so it ends with the view model;
        // postValue delivers the list on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val list = mutableListOf<ContactModel>()
            // The phone table has one row per number, so a contact with two numbers appears twice,
            // kept together by the DISPLAY_NAME sort. A null cursor posts an empty list, and use
            // closes the cursor.
            resolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    list.add(ContactModel().apply {
                        // Indexes 0 and 1 follow the projection order, and null columns become
                        // empty strings; for example, "12 34-56" becomes "123456".
                        name = cursor.getString(0) ?: ""
                        phone = (cursor.getString(1) ?: "").replace(" ", "").replace("-", "")
                    })
                }
            }
            contactListLiveData.postValue(list)
        }
    }
}
