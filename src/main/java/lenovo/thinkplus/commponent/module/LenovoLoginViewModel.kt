/*
 * Handles the signed-in user's profile and the Lenovo ID sign-in flow. Profile fetch and update
 * run through launchOnlyResult and save results via UserDao. A successful update also stores the
 * weight as health data and pushes the user settings to the connected watch. Sign-in and sign-off
 * open an H5 page at an OAuth2 authorize URL that uses PKCE, and the verifier is kept in
 * CacheManager.
 */
package lenovo.thinkplus.commponent.module

import android.content.Context

import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom

import kotlin.text.Charsets

import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.UserModel
import lenovo.thinkplus.common.utils.Base64
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.commponent.module.data.HealthData
import lenovo.thinkplus.commponent.module.data.HiDataManager
import lenovo.thinkplus.commponent.module.device.work.GetDeviceDataBiz
import lenovo.thinkplus.commponent.module.h5.H5Config

import com.blankj.utilcode.util.SPUtils

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

open class LenovoLoginViewModel: BaseViewModel() {

    fun getUserInfo(){
        launchOnlyResult({
            // The request timestamp is Unix seconds, sent as a string.
            RetrofitManager.getInstance().apiUser.getUserInfo((System.currentTimeMillis()/1000).toString())
        },{
            UserDao.saveUserByInfo(it)
            EventMgr.getUserEvent().post(6)
        },{
            ToastUtils.showToast(it.errMsg)
        })
    }

    fun userAllInfoUpdate(userModel: UserModel, type: Int){
        launchOnlyResult({
            // The model is sent as a JSON body built by toChangeString for the given type.
            val body = userModel.toChangeString(type).toRequestBody(
                    "application/json; charset=utf-8".toMediaTypeOrNull()
            )
            RetrofitManager.getInstance().apiUser.userAllInfoUpdate(body)
        },{
            userModel.info = 3
            UserDao.editUser(userModel)
            // 同步体重数据至数据库
            HiDataManager.saveData(HealthData.create(10011, (System.currentTimeMillis() / 1000), ServiceManager.getDeviceService().currentDeviceMac, userModel.weight))
            // The birthday is multiplied by 1000 to turn seconds into milliseconds. The energy
            // unit defaults to 1 when it has not been set.
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendUserInfo(userModel.unit,
                userModel.temperatureUnit,userModel.birthday * 1000L,
                userModel.height, userModel.weight, userModel.goalNum,
                userModel.gender, SPUtils.getInstance().getInt("select_energy_unit", 1) ))
            // 同步至设备温度单位
            GetDeviceDataBiz.sendTemperatureUnit()

        },{}, isShowDialog = true)
    }

    /**
     * Returns false and opens the login page when no user is stored, so callers should stop there.
     */
    fun hasUser(mContext: Context):Boolean{
        if (UserDao.getUser() == null){
            ServiceManager.getH5Service().open(mContext, getAuthCodeConfig("LENOVO_LOGIN"))
            return false
        }
        return true
    }

    fun logoff(mContext: Context){
        ServiceManager.getH5Service().open(mContext, getAuthCodeConfig("LENOVO_LOGOFF"))
    }

    /**
     * Each call makes a new verifier and overwrites the cached one. Only the most recently opened
     * page can pair with the stored verifier.
     */
    fun getAuthCodeConfig(type:String):H5Config{
        val verifier = generateCodeVerifier()
        val challenge = generateCodeChallenge(verifier)
        val redirectUrl = "&redirect_uri=" + URLEncoder.encode("https://watch.example/prd/oauth2callback")
        val challengeUrl = "&code_challenge=$challenge"
        val url = "https://passport.lenovo.com/v1.0/utility/lenovoid/oauth2/authorize?client_id=YOUR_CLIENT_ID" +
                redirectUrl + "&response_type=code&scope=openid" +
                challengeUrl + "&code_challenge_method=S256"
        CacheManager.saveString("codeVerifier", verifier)
        return H5Config.Builder().setUrl(url).setContent(type).build()
    }

    /**
     * 32 random bytes encode to a 43-character base64url string without padding.
     */
    private fun generateCodeVerifier(): String {
        val codeVerifier = ByteArray(32)
        SecureRandom().nextBytes(codeVerifier)
        return Base64.getUrlEncoder().withoutPadding().encodeToString(codeVerifier)
    }

    /**
     * The SHA-256 digest of the verifier is base64url-encoded, which matches
     * code_challenge_method=S256.
     */
    private fun generateCodeChallenge(codeVerifier: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII))
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
    }
}
