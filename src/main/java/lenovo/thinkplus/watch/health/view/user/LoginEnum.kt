/*
 * Gives each login method a fixed integer platform code.
 */
package lenovo.thinkplus.watch.health.view.user

enum class LoginEnum(val platform:Int) {
    WECHAT(1),
    QQ(2),
    GOOGLE(5),
    Lenovo(11),
    ACCOUNT_PASSWORD(21),
    ONE_KEY(22)
}
