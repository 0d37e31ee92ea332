/*
 * Groups the request bodies for login, registration, passwords, phone binding, membership and
 * points records as nested classes. All of them except MembersUserInfo are data classes, so they
 * get equals, hashCode and copy.
 */
package lenovo.thinkplus.common.network.entity

/**
 * 请求体；字段名即 JSON 键
 */
class BasicRequest {

    data class Login(val account: String?, val password: String?)

    /**
     * requestTime is a String, and platform is a non-null Int.
     */
    data class PlatformLogin(
        val iconurl: String?,
        val nickname: String?,
        val phoneNumber: String?,
        val openId: String?,
        val platform: Int,
        val requestTime: String
    )

    data class SmsCode(val account: String)

    data class Verification(val account: String, val code: String)

    data class Register(val account: String, val password: String, val code: String, val source: String, val type: String)

    data class Repassword(val account: String, val password: String, val rePassword: String, val code: String)

    /**
     * Both code and requestTime are required, non-null values.
     */
    data class Logout(val code: String, val requestTime: String)

    data class UpdatePwd(val newPwd: String, val code: String)

    /**
     * type 1 验证原手机号，2 修改为新手机号
     */
    data class ModifyPhoneRequest(val oldPhone: String, val newPhone: String, val captcha: String, val code: String, val type: Int)

    data class PlatformBindPhone(
        val openId: String?,
        val platform: Int,
        val loginToken: String?,
        val number: Int,
        val phone: String?,
        val code: String?
    )

    /**
     * Has no fields, so its body carries no properties; UserService posts it for the three
     * membership calls.
     */
    class MembersUserInfo

    /**
     * Body for WearFitService.userIntegralRecordList; paging travels here instead of in the query.
     */
    data class IntegrationRecord(val appTime: String, val locale: String, val pageNum: Int, val pageSize: Int)

    data class LoginWithOneKey(val loginToken: String?, val number: Int)

    data class LoginWithOneKeyCache(val loginToken: String?, val phone: String?)

    data class ForceBinding(val openId: String?, val platform: Int, val platForm: Int, val phoneNumber: String?, val token: String?)

    data class setPasswordRequest(val code: String?, val phone: String?, val pwd1: String?)
}
