/*
 * Runs the sign-up and password-reset screens: it asks for SMS codes, checks them, registers an
 * account, then logs in and loads the profile, and posts each result to LiveData fields the screen
 * observes. Registration is a chain of three calls. The success handler of register runs login,
 * the success handler of login saves the user and runs refreshUserInfo, and refreshUserInfo saves
 * the profile and posts true. A failure at any step ends the chain. Password format is checked
 * locally, and a country entry is found by locale, using a list bundled in the app's assets when
 * the network call fails.
 */
package lenovo.thinkplus.watch.health.view.user.login.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ResourceUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.regex.Matcher
import java.util.regex.Pattern
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.api.AccountService
import lenovo.thinkplus.common.network.api.UserService
import lenovo.thinkplus.common.network.entity.BasicRequest
import lenovo.thinkplus.common.network.entity.BasicResponse.CountryModel
import lenovo.thinkplus.common.storage.UserDao
import lenovo.thinkplus.common.storage.model.AccountEntity
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.watch.health.view.user.LoginEnum

class RegisterViewModel : BaseViewModel() {

    private val preAccountApi: AccountService by lazy {
        RetrofitManager.getInstance().apiPreAccount
    }
    private val apiAccount: AccountService by lazy {
        RetrofitManager.getInstance().apiAccount
    }
    private val userApi: UserService by lazy {
        RetrofitManager.getInstance().apiUser
    }


    /**
     * On success this gets an empty value, and on failure it gets the server's error message.
     */
    val sendCodeResult = MutableLiveData<String>()

    val verificationResult = MutableLiveData<String>()

    val registerResult = MutableLiveData<Boolean>()

    val rePasswordResult = MutableLiveData<String>()

    val countryModelData = MutableLiveData<CountryModel>()


    fun sendCode(account: String) {
        launchOnlyResult2(
            {
                preAccountApi.sendcode2(BasicRequest.SmsCode(account))
            },
            {
                sendCodeResult.value = ""
            },
            {
                sendCodeResult.value = it.errMsg
            }
        )
    }

    fun verification(account: String, code: String) {
        launchOnlyResult2(
            {
                preAccountApi.verification(BasicRequest.Verification(account, code))
            }, {
                LogUtils.e(TAG, "verification: ${it?.token != null}")
                // The token may be null, and it is posted as it is; the log line records only
                // whether one was present.
                verificationResult.value = it?.token
            },
            {
                ToastUtils.showToast(it.errMsg)
            }, showLoading = true
        )
    }

    fun register(account: String, pwd: String, code: String) {
        launchOnlyResult2(
            {
                preAccountApi.register(
                    BasicRequest.Register(
                        account, pwd, code,
                        "thinkplus", "mobile"
                    )
                )
            },
            {
                //注册的时候就是AccountEntity 这里有点怪
                if (it == null) {
                    LogUtils.e(TAG, "register is null")
                } else {
                    // The register response is used directly as the account for the platform login
                    // that follows.
                    login(it)
                }
            },
            {
                ToastUtils.showToast(it.errMsg)
            }
        )
    }

    private fun login(el: AccountEntity) {
        launchOnlyResult(
            {
                // The last argument is the current Unix time in seconds, taken from milliseconds
                // by integer division; for example, 12345678 ms becomes "12345".
                apiAccount.platformloginV2(
                    BasicRequest.PlatformLogin(
                        "",//不传 el.email
                        el.username,
                        el.username,
                        el.open_id,
                        LoginEnum.Lenovo.platform, (System.currentTimeMillis() / 1000).toString()
                    )
                )
            },
            {
                LogUtils.i(TAG, "Register success $it")
                // The account is stored before the profile request starts.
                UserDao.saveUser(it)
                refreshUserInfo()
            },
            {
                LogUtils.i(TAG, "Register failed ${it.code} ${it.errMsg}")
            }
        )
    }


    private fun refreshUserInfo() {
        launchOnlyResult(
            { RetrofitManager.getInstance().apiUser.getUserInfo((System.currentTimeMillis() / 1000).toString()) },
            {
                LogUtils.i(TAG, "register end")
                UserDao.saveUserByInfo(it)
                // registerResult is only ever set to true, here at the end of the chain; none of
                // the failure branches post to it.
                registerResult.postValue(true)
            },
            {
                ToastUtils.showToast(it.errMsg)
            }
        )
    }


    fun rePassword(account: String, passWord: String, code: String, token: String) {
        val heads = HashMap<String, String>()
        // The token goes into the Authorization header unchanged, and passWord is sent twice, as
        // the password and as its confirmation.
        heads["Authorization"] = token
        launchOnlyResult2(
            {
                RetrofitManager.getInstance().apiPreAccount.rePassword2(
                    heads,
                    BasicRequest.Repassword(account, passWord, passWord, code)
                )
            },
            {
                rePasswordResult.value = it
            },
            {
                ToastUtils.showToast(it.errMsg)
            }, showLoading = true
        )
    }

    //密码 8-16位 字母+数字组合
    fun isPasswordForm(password: String): Boolean {
        if (TextUtils.isEmpty(password)) {
            return false
        }
        // The lookaheads reject strings made only of digits or only of letters, and the class
        // allows only ASCII letters and digits, 8 to 16 of them. "abc12345" passes, while
        // "12345678", "abcdefgh", "abc1234" (7 characters) and "abc_12345" fail.
        val pattern: Pattern =
            Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$")
        val matcher: Matcher = pattern.matcher(password.toString())
        val matches: Boolean = matcher.matches()
        LogUtils.i(TAG, "isPassword: 是否密码正则匹配$matches")
        return matches
    }

    fun findCountryModel(country: String) {
        launchOnlyResult(
            { RetrofitManager.getInstance().apiAccount.getCountry() },
            {
                findCountryModel2(country, it)
            },
            {
                // On a network failure the country is looked up in the bundled asset file instead.
                LogUtils.e(TAG, "加载国家地区失败:code: ${it.code} errMsg:${it.errMsg}")
                // fall back to the bundled country list
                loadLocal(country)
            }
        )
    }

    private fun loadLocal(country: String) {
        launchIO {
            // The asset is read and parsed inside launchIO, so the file work runs off the calling
            // code.
            val fromJson = ResourceUtils.readAssets2String("country.json")
            val list = Gson().fromJson<List<CountryModel>>(
                fromJson.toString(),
                object : TypeToken<List<CountryModel>>() {}.type
            )
            findCountryModel2(country, list)
        }

    }

    private fun findCountryModel2(country: String, list: List<CountryModel>) {
        val find = list.find {
            // find returns the first entry whose locale equals country, or null when none does,
            // and that null is posted as well. The !! throws if it reaches an entry whose locale
            // is null.
            it.locale!!.contentEquals(country)
        }
        countryModelData.postValue(find)
    }
}
