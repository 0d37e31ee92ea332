/*
 * AI gateway calls. Every method takes a full @Url, which replaces the Retrofit base URL, and a
 * header map that is added to the request unchanged. Speech recognition and image translation each
 * upload one multipart file part. Image translation returns the raw Response, so the caller checks
 * the status, reads the image bytes and closes the body. Text to music creates tasks, and
 * getTextToMusicById looks them up again by id.
 */
package lenovo.thinkplus.common.network.api

import io.reactivex.Observable
import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.ai.AICreateMusicBean
import lenovo.thinkplus.common.network.entity.ai.CreateMusicBean
import lenovo.thinkplus.common.network.entity.other.WKAsrResult
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * AI 网关（完整地址由 DeviceChannel 给出，请求头带签名）
 */
interface WKAiSignService {

    /**
     * 整段语音转文字
     */
    @Multipart
    @POST
    fun postAudioFile(@Url url: String, @HeaderMap heads: Map<String, String>, @Part file: MultipartBody.Part): Observable<BaseResult<WKAsrResult>>

    /**
     * 图片翻译，返回翻译后的图片
     */
    @Multipart
    @POST
    suspend fun imageTrans(
        @Url url: String,
        @HeaderMap heads: Map<String, String>,
        @Part file: MultipartBody.Part,
        @Query("toLanguageId") toLanguageId: Int
    ): Response<ResponseBody>

    /**
     * The CreateMusicBean is serialized as the JSON body; the reply lists the created tasks.
     */
    @POST
    suspend fun getTextToMusic(@Url url: String, @HeaderMap heads: Map<String, String>, @Body bean: CreateMusicBean): BaseResult<List<AICreateMusicBean>>

    /**
     * ids is sent as a single String query value.
     */
    @GET
    suspend fun getTextToMusicById(@Url url: String, @HeaderMap heads: Map<String, String>, @Query("ids") ids: String): BaseResult<List<AICreateMusicBean>>
}
