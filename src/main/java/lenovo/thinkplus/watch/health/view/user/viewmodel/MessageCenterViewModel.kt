/*
 * Loads message-center pages of up to 100 entries per request and wraps each entry in a
 * MsgMultipleItem. The resulting list is published through msgLiveData. Page 1 replaces the list,
 * and later pages are added after whatever msgLiveData currently holds. An empty result posts
 * null, and so does a failure on page 1.
 */
package lenovo.thinkplus.watch.health.view.user.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.CollectionUtils
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.utils.NumberUtils
import lenovo.thinkplus.watch.health.view.user.MsgMultipleItem

class MessageCenterViewModel : BaseViewModel() {

    var msgLiveData = MutableLiveData<MutableList<MsgMultipleItem>?>()

    fun requestMessageData(pageNum: Int, registerTime: Long) {
        launchOnlyResult(
            {
                // Passes registerTime, the requested page and a fixed page size of 100.
                RetrofitManager.getInstance().apiOperate.getMessageCenterData(registerTime, pageNum, 100)
            },
            {
                // Null is posted even for a later page, so observers then receive null instead of
                // the pages they already had.
                if (CollectionUtils.isEmpty(it)) {
                    msgLiveData.postValue(null)
                    return@launchOnlyResult
                }
                // The first entry's createTime is stored under "last_msg_time" only for a
                // successful non-empty page 1.
                if (pageNum == 1) {
                    val sortTime = NumberUtils.parseLong(it[0].createTime)
                    CacheManager.saveLong("last_msg_time", sortTime)
                }
                val mList = arrayListOf<MsgMultipleItem>()
                for (item in it) {
                    // Item type 2 for messages with an image, 1 otherwise
                    mList.add(
                        MsgMultipleItem(
                            if (!TextUtils.isEmpty(item.img)) 2 else 1,
                            item
                        )
                    )
                }
                // Example: page 1 with 3 items posts those 3, and a following page 2 with 2 items
                // posts 5, with the older items first.
                if (pageNum == 1) {
                    msgLiveData.postValue(mList)
                } else {
                    // If the current value is null, for example after an empty page 1, only the
                    // new page is posted.
                    val tmp = msgLiveData.value
                    tmp?.let { old ->
                        mList.addAll(0, old)
                    }
                    msgLiveData.postValue(mList)
                }
            },
            {
                LogUtils.e(TAG, "requestMessageData error")
                // Failures on later pages leave the current list unchanged.
                if (pageNum == 1) {
                    msgLiveData.postValue(null)
                }
            }
        )
    }
}
