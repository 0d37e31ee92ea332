/*
 * Purposes for requesting an SMS code, each holding the type string passed on as an extra and a
 * description.
 */
package lenovo.thinkplus.watch.health.view.user.login;

public enum SmsCodeEnum {
    UPDATE_PWD("2", "修改密码"),
    BIND_PHONE("3", "绑定手机"),
    //找回密码
    TYPE_FORGET("2", "找回密码");

    private final String type;
    private final String desc;

    SmsCodeEnum(String type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public String getType() {
        return type;
    }
}
