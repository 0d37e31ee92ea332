/*
 * Hooks for each stage of a login flow: open id received, start, success, failure, cancel and bind
 * result. Every hook is an empty default except onLoginSuccess, which each subclass must
 * implement.
 */
package lenovo.thinkplus.watch.health.view.user.login;

import lenovo.thinkplus.watch.health.view.user.LoginEnum;

public abstract class LoginListener {
    public void onOpenId(String openId, String accessToken, LoginEnum loginType) {
    }

    /**
     * 登录开始 可作为显示loading
     *
     * @param loginType
     */
    public void onLoginStart(LoginEnum loginType) {
    }

    /**
     * 登录成功
     *
     * @param loginType
     */
    public abstract void onLoginSuccess(LoginEnum loginType);


    /**
     * 获取数据失败 也叫登录失败
     *
     * @param msg
     */
    public void onLoginFail(String code, String msg, LoginEnum loginType) {

    }

    public void onBindSuccess() {
    }

    /**
     * Bind failures carry an int code, while onLoginFail takes its code as a String.
     */
    public void onBindFail(int code, String msg) {
    }

    public void onLoginCancel(LoginEnum loginType) {

    }
}
