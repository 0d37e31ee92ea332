/*
 * Loads the e-book list page by page, and the detail of one book, from the server. Each result is
 * published to the LiveData that the e-book pages observe.
 */
package lenovo.thinkplus.feature.device.book

import androidx.lifecycle.MutableLiveData
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.book.EBookEntity

class EBookViewModel : BaseViewModel() {

    /**
     * first：是否为第一页（列表页据此隐藏"没有更多"），second：该页的书
     */
    val eBookListLiveData = MutableLiveData<Pair<Boolean, List<EBookEntity>>>()
    val eBookDetailLiveData = MutableLiveData<EBookEntity>()

    fun requestEBookList(page: Int) {
        // Only page 1 shows the loading dialog and is flagged as first, so later pages load
        // without a dialog.
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiEBook.getEBookList(page)
        }, success = {
            eBookListLiveData.value = Pair(page == 1, it)
        }, showLoading = page == 1)
    }

    fun requestEBookDetail(id: Long) {
        launchOnlyResult(block = {
            RetrofitManager.getInstance().apiEBook.getEBookDetail(id)
        }, success = {
            eBookDetailLiveData.value = it
        }, showLoading = true)
    }
}
