/*
 * Declares the Retrofit endpoints for the user's bound watches, the supported Bluetooth names,
 * firmware checks, and the watch app and dial markets. Suspend methods return the parsed
 * BaseResult directly and throw on failure. Observable methods send nothing until they are
 * subscribed. The device list is reached in three ways: plain through device/list, and as
 * AesResult through device/listV2 in both suspend and Observable form. Binding sends an
 * EncryptDevice body. So device data is encrypted on the way out and on the way back.
 */
package lenovo.thinkplus.common.network.api

import io.reactivex.Observable
import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.entity.aes.AesResult
import lenovo.thinkplus.common.network.entity.device.AppMarketCategory
import lenovo.thinkplus.common.network.entity.device.DeviceUpdateModel
import lenovo.thinkplus.common.network.entity.device.DialModel
import lenovo.thinkplus.common.network.entity.device.dial.GalleryStyleBean
import lenovo.thinkplus.common.network.entity.device.FirmwareModel
import lenovo.thinkplus.common.network.entity.mine.ApplicationModel
import lenovo.thinkplus.common.network.entity.opts.BannerAdModel
import lenovo.thinkplus.common.storage.model.DeviceModel
import lenovo.thinkplus.common.storage.model.EncryptDevice
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 用户绑定的设备、设备名单、应用市场
 */
interface DeviceService {

    /**
     * Returns the bound devices as plain DeviceModel objects, unlike the listV2 calls, which wrap
     * the list in AesResult; lang is passed as the lang query parameter.
     */
    @GET("device/list")
    suspend fun getUserDeviceList(@Query("lang") lang: String): BaseResult<List<DeviceModel>>

    /**
     * 设备列表 JSON，AES 加密（AESUtils.decryptResponse）
     */
    @GET("device/listV2")
    suspend fun getUserDeviceListV2(@Query("lang") lang: String): BaseResult<AesResult>

    /**
     * Sends the same listV2 request as getUserDeviceListV2, but as an Observable for Rx callers;
     * each subscription sends a new request.
     */
    @GET("device/listV2")
    fun getDeviceListV2(@Query("lang") lang: String): Observable<BaseResult<AesResult>>

    /**
     * 支持的手表蓝牙名
     */
    @GET("device/bluetoothNames")
    suspend fun getBluetoothNameList(@Query("lang") lang: String): BaseResult<List<String>>

    /**
     * 绑定连接上的手表到账号：手表 DeviceModel 的 JSON 经 AESUtils.encryptPayload 加密签名；返回绑定的设备（含 supportList）
     */
    @POST("device/bind")
    fun bindDevice(@Body body: EncryptDevice): Observable<BaseResult<DeviceModel>>

    /**
     * Removes a bound watch; Retrofit leaves out of the query string any of bluetoothName, code or
     * mac that is null, while version is always sent.
     */
    @POST("device/delete")
    fun deleteDevice(
        @Query("version") version: String,
        @Query("bluetoothName") bluetoothName: String?,
        @Query("code") code: String?,
        @Query("mac") mac: String?
    ): Observable<BaseResult<String>>

    /**
     * Either productId or bleName may be null, and a null one is dropped from the query, so the
     * request can name the watch by either value.
     */
    @GET("device/appMarket")
    fun getApplicationMarketList(@Query("productId") productId: String?, @Query("bleName") bleName: String?): Observable<BaseResult<List<ApplicationModel>>>

    /**
     * 应用市场分类列表，kind 1 应用，2 游戏
     */
    @GET("device/appMarket/list")
    suspend fun getAppMarketList(@Query("kind") kind: Int): BaseResult<List<AppMarketCategory>>

    /**
     * 某一分类下的更多应用
     */
    @GET("device/appMarket/label")
    suspend fun getAppMarketLabel(@Query("page") page: Int, @Query("labelId") labelId: Int): BaseResult<List<AppMarketCategory>>

    /**
     * 应用市场顶部广告
     */
    @GET("device/appMarket/banner")
    suspend fun getAppMarketBanner(@Query("kind") kind: Int): BaseResult<List<BannerAdModel>>

    /**
     * 表盘市场
     */
    /** The newest firmware for the watch model when it differs from the installed version. */
    @GET("device/firmware")
    suspend fun checkFirmware(@Query("bleName") bleName: String?, @Query("version") version: String): BaseResult<DeviceUpdateModel>

    /**
     * Fetches one page of the dial market; page is sent as given, so the numbering base is
     * whatever the server uses.
     */
    @GET("dial/market")
    suspend fun getDialMarket(@Query("page") page: Int): BaseResult<List<DialModel>>

    /** 自定义表盘的时间样式（上中下三张图） */
    @GET("dial/customStyles")
    suspend fun getCustomStyles(): BaseResult<List<GalleryStyleBean>>

    /**
     * 手表型号的最新固件
     */
    @GET("device/firmware")
    suspend fun getFirmware(@Query("productId") productId: Int, @Query("version") version: String): BaseResult<FirmwareModel>
}
