package lenovo.thinkplus.module.device.wechat

import android.content.Context
import android.content.Intent
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.network.BaseObserver
import lenovo.thinkplus.common.network.NetworkScheduler
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.wechat.WechatBean

/**
 * 微信来电：激活设备后，未绑定微信时打开微信绑定（deepLink），已绑定时显示邀请二维码
 */
object CallsUtils {

    private var deepLinkUrl = ""

    /** status：-2 激活设备失败，-1 打开 deepLink 绑定微信，1 显示二维码 */
    fun goWechat(mac: String, callback: BaseCallback<WechatBean?>) {
        RetrofitManager.getInstance().weChatCalls.activate(mac)
            .compose(NetworkScheduler.compose())
            .subscribe(object : BaseObserver<WechatBean>() {
                override fun onSuccess(data: WechatBean) {
                    if (data.wxAvatar.isNullOrEmpty()) {
                        deepLinkUrl = data.deepLink ?: ""
                        callback.callback(-1, data)
                    } else {
                        callback.callback(1, data)
                    }
                }

                override fun onFail(code: Int, msg: String) {
                    super.onFail(code, msg)
                    callback.callback(-2, null)
                }
            })
    }

    fun getDeepLinkUrl(): String = deepLinkUrl

    /** 分享邀请地址给微信好友 */
    fun shareUrl(context: Context?, wechatBean: WechatBean) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, wechatBean.shareUrl)
        context?.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
