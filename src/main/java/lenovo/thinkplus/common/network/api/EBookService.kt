/*
 * Lists the e-books that can go to the watch page by page and loads one book's detail by id, both
 * as suspend calls.
 */
package lenovo.thinkplus.common.network.api

import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.book.EBookEntity
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 可传到手表的电子书
 */
interface EBookService {

    @GET("ebook/list")
    suspend fun getEBookList(@Query("page") page: Int): BaseResult<List<EBookEntity>>

    @GET("ebook/detail")
    suspend fun getEBookDetail(@Query("id") id: Long): BaseResult<EBookEntity>
}
