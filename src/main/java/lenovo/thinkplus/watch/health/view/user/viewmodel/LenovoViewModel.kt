/*
 * Runs an OAuth2 sign-in against a passport server and then the app's own account setup, reporting
 * each outcome through LiveData. getToken trades an authorization code for tokens, caches them,
 * and passes the access token to getUserInfo, which reads the account identity and then either
 * posts the user id to logoutLiveData or logs into the app backend. In that second case it saves
 * the user, applies their daily goals and loads their bound devices, and only then posts the user
 * to bindAccountLiveData. getRefreshToken reaches the same chain from the cached refresh token.
 * Every network step runs in viewModelScope on Dispatchers.IO, and CacheManager holds the shared
 * state: the code verifier, access token, refresh token and user id.
 */
package lenovo.thinkplus.watch.health.view.user.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.RomUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.BaseResult
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.BasicResponse
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.storage.RainbowTargetManager
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.DeviceModel
import lenovo.thinkplus.common.storage.model.RainbowTarget
import lenovo.thinkplus.common.storage.model.UserModel
import lenovo.thinkplus.common.utils.AESUtils
import lenovo.thinkplus.commponent.module.LenovoLoginViewModel
import lenovo.thinkplus.watch.health.view.user.LoginEnum
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.net.URLEncoder

/**
 * In the getToken chain, bindAccountLiveData receives a UserModel only after the device list has
 * been stored, and null from most failure points along the way, so observers must treat null as a
 * failed login.
 */
class LenovoViewModel : LenovoLoginViewModel() {
    /**
     * Backs the app-side steps of the chain: platformLogin, getUserInfo and getUserDeviceList.
     */
    val dataSource = LoginDataSource()
    /**
     * Posted from getToken, getUserInfo and getUserDeviceList, which all run off the main thread,
     * so each uses postValue.
     */
    val bindAccountLiveData = MutableLiveData<UserModel>()
    val exitAccountLiveData = MutableLiveData<Boolean>()
    /**
     * Holds the update check result from checkAppUpdate, or null when that request fails.
     */
    val appUpdateLiveData = MutableLiveData<BasicResponse.UpAppModel>()
    /**
     * Carries the passport user id only when getUserInfo runs with type "LENOVO_LOGOFF"; logout()
     * never posts here.
     */
    val logoutLiveData = MutableLiveData<String>()


    /**
     * code is the authorization code from the redirect, and type is passed unchanged to
     * getUserInfo to pick the logoff or login branch. The "codeVerifier" cache entry must already
     * be set, because it is sent as the PKCE code_verifier.
     */
    fun getToken(code: String, type: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val redirectUrl = "https://app.example/prd/oauth2callback"

            // The redirect URI is encoded because it sits inside a form-encoded body; the
            // one-argument encode uses the platform default charset.
            val encodedRedirectUrl: String = URLEncoder.encode(redirectUrl)
            val sb = StringBuilder(200)
            sb.append("&redirect_uri=")
            sb.append(encodedRedirectUrl)
            val redirect = sb.toString()
            val sb1 = StringBuilder(200)
            sb1.append("&code=")
            sb1.append(code)
            // From here on, code names the "&code=<value>" fragment and shadows the parameter.
            val code = sb1.toString()
            val sb2 = StringBuilder(200)
            sb2.append("&code_verifier=")
            sb2.append(CacheManager.getString("codeVerifier"))
            val code_verifier = sb2.toString()
            val client = OkHttpClient()
            val mediaType: MediaType? = "application/x-www-form-urlencoded".toMediaTypeOrNull()
            val sb3 = StringBuilder()
            sb3.append("grant_type=authorization_code")
            sb3.append(redirect)
            sb3.append(code)
            sb3.append("&client_id=")
            sb3.append("YOUR_CLIENT_ID")
            sb3.append(code_verifier)
            // The fragments join in this order:
            // grant_type=authorization_code&redirect_uri=<encoded>&code=<code>&client_id=<id>&code_verifier=<verifier>.
            val noteParam: String = sb3.toString()
            val body: RequestBody = RequestBody.create(mediaType, noteParam)

            val LENOVO_TOKEN_URL =
                "https://passport.lenovo.com/v1.0/utility/lenovoid/oauth2/token"
            val request: Request = Request.Builder()
                .url(LENOVO_TOKEN_URL)
                .post(body)
                .build()
            // execute() blocks the thread, which is why this runs on Dispatchers.IO. A failed
            // request or a non-2xx response posts null to bindAccountLiveData.
            val response: Response = try {
                client.newCall(request).execute()
            } catch (e: IOException) {
                bindAccountLiveData.postValue(null)
                LogUtils.i(TAG, "get token exception: ${e.message}")
                return@launch
            }


            if (response.isSuccessful) {
                try {

                    // string() reads the whole body, so it can only be read once; any parse error
                    // falls to the catch below, which posts null.
                    var jsonObject: JSONObject = JSONObject(response.body?.string())
                    var isContainKey_access_token: Boolean = jsonObject.has("access_token")
                    var isContainKey_refresh_token: Boolean = jsonObject.has("refresh_token")

                    // The access token is cached before getUserInfo starts, so logout can read
                    // LENOVO_TOKEN later.
                    if (isContainKey_access_token) {
                        var access_token = jsonObject.getString("access_token")
                        CacheManager.saveString("LENOVO_TOKEN", access_token)
                        getUserInfo(access_token, type)
                    } else {
                        bindAccountLiveData.postValue(null)
                    }
                    // getUserInfo only launches a new coroutine, so this save runs without waiting
                    // for the user lookup to finish.
                    if (isContainKey_refresh_token) {
                        var refresh_token = jsonObject.getString("refresh_token")
                        CacheManager.saveString("REFRESH_TOKEN", refresh_token)
                    }
                } catch (e: Exception) {
                    bindAccountLiveData.postValue(null)
                    LogUtils.i(TAG, "get token exception: ${e.message}")
                }
            } else {
                // Closing the response releases the connection, because a failed response body is
                // never read here.
                response.close()
                bindAccountLiveData.postValue(null)
            }
        }
    }

    /**
     * The refresh token comes from the REFRESH_TOKEN cache entry. Unlike getToken, failures here
     * only log and never post to bindAccountLiveData, so observers see nothing when a refresh
     * fails.
     */
    fun getRefreshToken(code: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val redirectUrl = "https://app.example/prd/oauth2callback"

            val encodedRedirectUrl: String = URLEncoder.encode(redirectUrl)
            val sb = StringBuilder(200)
            sb.append("&redirect_uri=")
            sb.append(encodedRedirectUrl)
            val redirect = sb.toString()
            val sb1 = StringBuilder(200)
            sb1.append("&refresh_token=")
            sb1.append(CacheManager.getString("REFRESH_TOKEN"))
            val code = sb1.toString()
            val sb2 = StringBuilder(200)
            sb2.append("&code_verifier=")
            sb2.append(CacheManager.getString("codeVerifier"))
            val code_verifier = sb2.toString()
            val client = OkHttpClient()
            val mediaType: MediaType? = "application/x-www-form-urlencoded".toMediaTypeOrNull()
            val sb3 = StringBuilder()
            sb3.append("grant_type=refresh_token")
            sb3.append(redirect)
            // The body becomes
            // grant_type=refresh_token&redirect_uri=<encoded>&refresh_token=<cached>&client_id=<id>&code_verifier=<verifier>.
            sb3.append(code)
            sb3.append("&client_id=")
            sb3.append("YOUR_CLIENT_ID")
            sb3.append(code_verifier)
            val noteParam: String = sb3.toString()
            val body: RequestBody = RequestBody.create(mediaType, noteParam)

            val LENOVO_TOKEN_URL =
                "https://passport.lenovo.com/v1.0/utility/lenovoid/oauth2/token"
            val request: Request = Request.Builder()
                .url(LENOVO_TOKEN_URL)
                .post(body)
                .build()
            val response: Response = try {
                client.newCall(request).execute()
            } catch (e: IOException) {
                LogUtils.i(TAG, "get token exception: ${e.message}")
                return@launch
            }


            if (response.isSuccessful) {
                try {

                    var jsonObject: JSONObject = JSONObject(response.body?.string())
                    var isContainKey_access_token: Boolean = jsonObject.has("access_token")
                    var isContainKey_refresh_token: Boolean = jsonObject.has("refresh_token")

                    if (isContainKey_access_token) {
                        var access_token = jsonObject.getString("access_token")
                        CacheManager.saveString("LENOVO_TOKEN", access_token)
                        // An empty type selects the login branch, so a successful refresh re-runs
                        // the whole app login, goal update and device sync.
                        getUserInfo(access_token, "")
                    }
                    if (isContainKey_refresh_token) {
                        var refresh_token = jsonObject.getString("refresh_token")
                        CacheManager.saveString("REFRESH_TOKEN", refresh_token)
                    }
                } catch (e: Exception) {
                    LogUtils.i(TAG, "get token exception: ${e.message}")
                }
            } else {
                response.close()
            }
        }
    }

    /**
     * Posts "access_token=<token>" to the passport me endpoint and branches on type once userName
     * and userId are read from the JSON reply.
     */
    private fun getUserInfo(access_token: String, type: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val sb = StringBuilder(200)
            sb.append("access_token=")
            sb.append(access_token)
            val code = sb.toString()
            val client = OkHttpClient()
            val mediaType: MediaType? = "application/x-www-form-urlencoded".toMediaTypeOrNull()
            val sb2 = StringBuilder()
            sb2.append("")
            sb2.append(code)
            val noteParam: String = sb2.toString()
            val body: RequestBody = RequestBody.create(mediaType, noteParam)

            val LENOVO_TOKEN_URL =
                "https://passport.lenovo.com/v1.0/utility/lenovoid/oauth2/me"
            val request: Request = Request.Builder()
                .url(LENOVO_TOKEN_URL)
                .post(body)
                .build()
            val response: Response = try {
                client.newCall(request).execute()
            } catch (e: IOException) {
                bindAccountLiveData.postValue(null)
                LogUtils.i(TAG, "get token exception: ${e.message}")
                return@launch
            }


            if (response.isSuccessful) {
                try {

                    val responseBody = response.body?.string()
                    // An empty body skips every branch and posts nothing, so the login stays
                    // pending from the observer's view.
                    if (!TextUtils.isEmpty(responseBody)) {
                        var jsonObject = JSONObject(responseBody)
                        // getString throws when userName or userId is missing, and the catch below
                        // then posts null.
                        var userName = jsonObject.getString("userName")
                        var userId = jsonObject.getString("userId")
                        // The logoff branch only reports the user id; it saves nothing and does
                        // not touch bindAccountLiveData.
                        if ("LENOVO_LOGOFF" == type) {
                            LogUtils.i(TAG, "注销")
                            logoutLiveData.postValue(userId)
                        } else {
                            LogUtils.i(TAG, "登录")
                            CacheManager.saveString("LENOVO_USER_ID", userId)
                            val platform = LoginEnum.Lenovo.platform
                            // Both casts are unchecked, so a result of another type throws and
                            // ends in the catch, which posts null.
                            val loginResultSend =
                                dataSource.platformLogin("", userName, userName, userId, platform) as BaseResult
                            if (!loginResultSend.isSuccess) {
                                bindAccountLiveData.postValue(null)
                                LogUtils.i(TAG, "bind account failed")
                                return@launch
                            }
                            var user = loginResultSend.data as UserModel
                            // The login user is saved before the profile fetch, so the stored user
                            // exists even if getUserInfo fails next.
                            UserDao.saveUser(user)

                            val loginResult = dataSource.getUserInfo() as BaseResult
                            if (loginResult.isSuccess) {
                                val userModel: UserModel = loginResult.data as UserModel
                                // Unless info is 3, the nickname is replaced with "User" plus the
                                // uid, cut to 8 characters. For uid 12345, "User12345" has 9
                                // characters and becomes "User1234"; for uid 42 it stays "User42".
                                // The inner userId shadows the outer one only inside this block.
                                if (userModel.info != 3) {
                                    // 默认昵称：User + UID，最长8位
                                    var userId = "User${userModel.uid}"
                                    if (userId.length > 8) {
                                        userId = userId.substring(0, 8)
                                    }
                                    userModel.nickname = userId
                                }
                                UserDao.saveUserByInfo(userModel)

                                // Goals are applied first. getUserDeviceList posts the user to
                                // bindAccountLiveData only after the device list is stored, so
                                // that post marks the end of a successful login.
                                refreshEveryDayTarget(userModel)
                                getUserDeviceList(userModel)
                            } else {
                                // The failed result's data is posted as it is and may be null.
                                bindAccountLiveData.postValue(loginResult.data as UserModel?)
                            }
                        }
                    }

                } catch (e: Exception) {
                    bindAccountLiveData.postValue(null)
                    LogUtils.i(TAG, "get token exception: ${e.message}")
                }
            } else {
                response.close()
                bindAccountLiveData.postValue(null)
            }
        }
    }

    /**
     * Sends access_token=<cached>&post_logout_redirect_uri=<redirect>&state=<codeVerifier>. The
     * reply is read and dropped, no LiveData is posted, and the cached tokens stay in
     * CacheManager.
     */
    fun logout() {
        viewModelScope.launch(Dispatchers.IO) {
            val sb = StringBuilder(200)
            sb.append("access_token=")
            sb.append(CacheManager.getString("LENOVO_TOKEN"))
            val code = sb.toString()

            val sbate = StringBuilder(200)
            sbate.append("&state=")
            sbate.append(CacheManager.getString("codeVerifier"))
            val state = sbate.toString()

            val client = OkHttpClient()
            val mediaType: MediaType? = "application/x-www-form-urlencoded".toMediaTypeOrNull()
            val sb2 = StringBuilder()
            sb2.append(code)

            val sb3 = StringBuilder()
            sb3.append("&post_logout_redirect_uri=")
            sb3.append("https://app.example/prd/oauth2callback")
            sb3.append(state)
            val post_logout_redirect_uri = sb3.toString()

            sb2.append(post_logout_redirect_uri)
            val noteParam: String = sb2.toString()
            val body: RequestBody = RequestBody.create(mediaType, noteParam)

            val LENOVO_TOKEN_URL =
                "https://passport.lenovo.com/v1.0/utility/lenovoid/oauth2/logout"
            val request: Request = Request.Builder()
                .url(LENOVO_TOKEN_URL)
                .post(body)
                .build()
            val response: Response = try {
                client.newCall(request).execute()
            } catch (e: IOException) {
                LogUtils.i(TAG, "get token exception: ${e.message}")
                return@launch
            }


            if (response.isSuccessful) {
                try {

                    // Reading the body to a string also closes it, which releases the connection.
                    response.body?.string()

                } catch (e: Exception) {
                    LogUtils.i(TAG, "get token exception: ${e.message}")
                }


            } else {
                // On a non-2xx status, the server's body is logged for diagnosis.
                LogUtils.i(TAG,"-->> logout failed：${response.body?.string()}")

            }
        }
    }

    /**
     * 拉取绑定的设备列表
     */
    private fun getUserDeviceList(newUser: UserModel) {
        // launchOnlyResult takes the request block, then a block that receives the result's data
        // and iv, then a block that receives an object with code and errMsg; both of the latter
        // end by posting to bindAccountLiveData.
        try {
            launchOnlyResult({
                dataSource.getUserDeviceList()
            }, {
                // When decryption yields an empty string, null is posted to bindAccountLiveData
                // and the function returns.
                val s = AESUtils().decryptResponse(it.data, it.iv)
                // The device list arrives encrypted as data with its iv.
                if (TextUtils.isEmpty(s)) {
                    LogUtils.i(TAG, "login decrypt response is empty")
                    bindAccountLiveData.postValue(null)
                    return@launchOnlyResult
                }
                val deviceMessage = s
                // Gson turns "[]" into an empty list, which still reaches addDevice; the
                // isNotEmpty guard below keeps index 0 from being read on it.
                val deviceModelList = Gson().fromJson<List<DeviceModel>>(
                    deviceMessage,
                    object : TypeToken<List<DeviceModel?>?>() {}.type
                )
                LogUtils.i(TAG, "login is success \n ${deviceModelList.firstOrNull()?.mac}")
                //保存绑定列表
                DeviceDao.addDevice(deviceModelList)
                //保存当前手表信息
                if (CollectionUtils.isNotEmpty(deviceModelList)) {
                    // A stored last-device MAC is kept, and the first device in the list is used
                    // only when none is saved yet.
                    if (TextUtils.isEmpty(DeviceDao.getLastDeviceMac())) {
                        DeviceDao.saveLastDeviceMac(deviceModelList[0].mac)
                    }
                }
                // Posting the user here, after devices are saved, lets observers read DeviceDao
                // right away.
                bindAccountLiveData.postValue(newUser)
            }, {
                bindAccountLiveData.postValue(null)
                LogUtils.i(TAG, "getUserDeviceList fail code: ${it.code} , msg: ${it.errMsg}")
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Copies the account's daily goals into the locally stored target, but only goals above zero
     * overwrite it. For example, goalNum 8000 with goalActiveTime 0 sets step to 8000 and leaves
     * active as it was. The modified target is then saved back.
     */
    private fun refreshEveryDayTarget(userModel: UserModel) {
        val target: RainbowTarget = RainbowTargetManager.getTarget()
        if (userModel.goalNum > 0) {
            target.step = userModel.goalNum
        }
        if (userModel.goalActiveTime > 0) {
            target.active = userModel.goalActiveTime
        }
        if (userModel.goalExerciseTime > 0) {
            target.strength = userModel.goalExerciseTime
        }
        if (userModel.goalActiveKcal > 0) {
            target.kcal = userModel.goalActiveKcal
        }
        RainbowTargetManager.save(target)
    }

    /**
     * 检查版本更新
     */
    fun checkAppUpdate() {
        // The first RomUtils check that matches sets the market type, and a ROM that matches none
        // of them gets 5.
        var marketType: Int
        if (RomUtils.isHuawei()) {
            marketType = 2
        } else if (RomUtils.isXiaomi()) {
            marketType = 1
        } else if (RomUtils.isVivo()) {
            marketType = 4
        } else if (RomUtils.isOppo()) {
            marketType = 3
        } else {
            marketType = 5
        }
        launchOnlyResult({
            // Sends the installed version code, the market type and the fixed value 4.
            RetrofitManager.getInstance().apiSystem.checkApkSuspend(AppUtils.getAppVersionCode(),marketType,4)
        }, {
            appUpdateLiveData.postValue(it)
        }, {
            // A failed check posts null, so observers must handle a null update model.
            appUpdateLiveData.postValue(null)
        }, false, true)
    }
}
