/*
 * Shows a bottom-sheet dialog that shares one piece of content to WeChat chat, WeChat Moments, QQ
 * or the system share sheet. The integer type picks the content kind: 1 for text, 2 for an image
 * path and 4 for a video path. initData reads both app IDs from CacheManager and builds the WeChat
 * API and Tencent instances, and the WeChat and QQ paths return early if those were never created.
 * On Android 11 and later, with a new enough WeChat, media is copied into the app's external
 * "shareData" folder and sent as a FileProvider URI with read grants. Otherwise the raw path is
 * sent, and onStop unregisters the WeChat refresh receiver.
 */
package lenovo.thinkplus.commonui.dialog

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View

import androidx.core.content.FileProvider

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXGameVideoFileObject
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.StandardCopyOption

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.utils.BitmapUtils
import lenovo.thinkplus.common.utils.ShareUtils
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.R
import lenovo.thinkplus.commonui.databinding.DialogShareBinding
import lenovo.thinkplus.commonui.utils.Util

/**
 * type values other than 1, 2 or 4, including null, match no branch in the share handlers, so a
 * click only dismisses the dialog. content is the text itself for type 1, and a local file path
 * for types 2 and 4.
 */
class ShareDialog(context: Context, private val type: Int?, private val content: String?) : BaseDialog<DialogShareBinding>(
    context, R.style.BaseDialog
) {
    private val TAG = "ShareDialog"

    /**
     * WeChat app ID from cache. The refresh receiver in shareWechat registers it again.
     */
    private lateinit var wxId: String
    private lateinit var qqId: String
    private lateinit var createWXAPI: IWXAPI
    /**
     * Set only when both cached IDs are non-empty. doShareToQQ checks isInitialized before using
     * it.
     */
    lateinit var mTencent: Tencent
    /**
     * Non-null only from the first WeChat share until onStop.
     */
    private var wxReceiver: BroadcastReceiver? = null

    override fun initData() {
        super.initData()

        wxId = CacheManager.getString("APP_ID_WX")
        qqId = CacheManager.getString("QQ_LOGIN_APP_ID")

        // Both early returns leave the later lateinit fields unset. The share paths that use
        // createWXAPI or mTencent then return without sharing when clicked.
        if(TextUtils.isEmpty(wxId)){
            ToastUtils.showToast("weChat id is null")
            return
        }
        createWXAPI = WXAPIFactory.createWXAPI(context, wxId, true)
        createWXAPI.registerApp(wxId)

        Tencent.setIsPermissionGranted(true)
        if(TextUtils.isEmpty(qqId)){
            ToastUtils.showToast("qq id is null")
            return
        }
        // The authority suffix ".wechatShare" matches the FileProvider authority used in
        // getFileUri.
        mTencent = Tencent.createInstance(qqId, mContext, context.packageName + ".wechatShare")
    }

    override fun initViews() {
        super.initViews()
        mBinding.llWechat.setOnClickListener {
            shareWechat(type, content, SendMessageToWX.Req.WXSceneSession)
        }
        mBinding.llWechatPyq.setOnClickListener {
            shareWechat(type, content, SendMessageToWX.Req.WXSceneTimeline)
        }
        mBinding.llQq.setOnClickListener {
            shareQQ(type, content)
        }
        mBinding.llOther.setOnClickListener {
            shareOther(type, content)
        }
        mBinding.llCancel.setOnClickListener {
            this.dismiss()
            ToastUtils.showToast("取消")
        }
        // The QQ row is hidden for videos because shareQQ only shows a toast for type 4.
        if (type == 4)
            mBinding.llQq.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        val window = getWindow()
        // The window is assumed to exist once the dialog has started. Width is set to the full
        // display width, the current attribute height is kept, and the background is made
        // transparent.
        window!!.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.bottom_int_out_dialog_style)
        val displayMetrics = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val params = window.attributes
        val width = displayMetrics.widthPixels
        val height = params.height
        window.setLayout(width, height)
        window.setBackgroundDrawable(ColorDrawable(0x00000000))
    }

    override fun onStop() {
        super.onStop()
        // Clearing the field after unregistering lets a WeChat share after the next start register
        // a fresh receiver, and never unregisters the same receiver twice.
        wxReceiver?.let { context.unregisterReceiver(it) }
        wxReceiver = null
    }

    private fun shareWechat(type: Int?, content: String?, targetScene: Int){
        if (!::createWXAPI.isInitialized) return
        // One receiver is registered on the first WeChat share while the dialog is shown. It
        // re-registers the app ID whenever WeChat broadcasts this refresh action.
        if (wxReceiver == null) {
            wxReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    createWXAPI.registerApp(wxId)
                }
            }
            context.registerReceiver(wxReceiver, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
        }

        // Moments needs wxAppSupportAPI at or above 0x21020001. Below that the method toasts and
        // returns without dismissing the dialog.
        if (targetScene == SendMessageToWX.Req.WXSceneTimeline) {
            if (createWXAPI.wxAppSupportAPI < 0x21020001) {
                ToastUtils.showToast("当前微信版本过低 不支持分享朋友圈")
                return
            }
        }
        // checkVersionValid, reached through shareImage and shareMp4, reads createWXAPI. It is
        // safe to call only after the isInitialized check above.
        if (type == 1) {
            shareText(content, targetScene)
        } else if (type == 2){
            shareImage(content, targetScene)
        } else if (type == 4){
            shareMp4(content, targetScene)
        }
        this.dismiss()
    }

    private fun shareQQ(type: Int?, content: String?){
        if (!Tencent.isSupportShareToQQ(context)){
            ToastUtils.showToast("不支持分享QQ消息")
        } else {
            if (type == 1) {
                shareQQText(content)
            } else if (type == 2){
                shareQQImage(content)
            } else if (type == 4){
                ToastUtils.showToast("抱歉 QQ不支持分享视频消息")
            }
        }
        // Runs in every case, including unsupported QQ, an empty image path and video.
        this.dismiss()
    }

    private fun shareOther(type: Int?, content: String?){
        if (type == 1) {
            ShareUtils.shareSystemTextUrl(context, "Wearfit", content)
        } else if (type == 2){
            ShareUtils.shareSystemImage(context, content)
        } else if (type == 4){
            ShareUtils.shareSystemFile(context, content)
        }
        this.dismiss()
    }

    /**
     * Sends the text both as the message body and as its description, with a transaction such as
     * "Text12345".
     */
    private fun shareText(text: String?, targetScene: Int) {
        val textObj = WXTextObject()
        textObj.text = text
        //用WXTextObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage(textObj)
        msg.description = text
        msg.mediaTagName = "Wearfit Pro"
        //构造一个Req
        val req = SendMessageToWX.Req()
        //transaction字段用于唯一标识一个请求
        req.transaction = buildTransaction("Text")
        req.message = msg
        //SendMessageToWX.Req.WXSceneSession是分享到好友会话
        //SendMessageToWX.Req.WXSceneTimeline是分享到朋友圈
        req.scene = targetScene
        //调用api接口，发送数据到微信
        createWXAPI.sendReq(req)
    }

    /**
     * The URI path is taken only when checkVersionValid is true and SDK_INT is at least R. In the
     * else branch, a file that fails to decode ends the share silently. The 150×150 thumbnail
     * ignores the aspect ratio, the source is recycled after scaling, and bmpToByteArray recycles
     * the thumbnail.
     */
    private fun shareImage(path: String?, targetScene: Int){
        //微信版本支持且安卓11及以上时分享图片需要特殊处理
        if (checkVersionValid() && checkAndroidNotBelowN()) {
            sendImageToWechatOs11(BitmapUtils.getBitmap(path), targetScene)
        } else {
            val imgObj = WXImageObject()
            imgObj.imagePath = path
            val bitmap = BitmapFactory.decodeFile(path) ?: return
            //用WXImageObject对象初始化一个WXMediaMessage对象
            val msg = WXMediaMessage()

            msg.mediaObject = imgObj
            //设置缩略图
            val thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
            bitmap.recycle()
            msg.thumbData = bmpToByteArray(thumbBmp, true)
            //构造一个Req
            val req = SendMessageToWX.Req()
            //请求的唯一标识符，用于第三方应用和微信交互过程中识别是哪个请求和响应
            req.transaction = buildTransaction("Img")
            req.message = msg
            req.scene = targetScene
            createWXAPI.sendReq(req)
        }
    }

    /**
     * Mirrors shareImage. With a new enough WeChat on Android 11 and later, the video is copied
     * and sent by URI. Otherwise the raw path goes in filePath, and a 150×150 thumbnail is cut
     * from a MINI_KIND frame.
     */
    private fun shareMp4(path: String?, targetScene: Int) {
        if (checkVersionValid() && checkAndroidNotBelowN()){
            sendVideoToWechatOs11(path, targetScene)
        } else {
            // 初始化一个WXGameVideoFileObject，填写一个视频的本地路径
            val wxVideoObj = WXGameVideoFileObject()
            wxVideoObj.filePath = path
            // 初始化一个WXMediaMessage对象
            val msg = WXMediaMessage()
            msg.setThumbImage(ThumbnailUtils.extractThumbnail(path?.let { ThumbnailUtils.createVideoThumbnail(it, MediaStore.Images.Thumbnails.MINI_KIND) }, 150, 150, ThumbnailUtils.OPTIONS_RECYCLE_INPUT))
            msg.title = "Wearfit Pro"
            msg.description = "Wearfit Pro Sport"
            msg.mediaObject = wxVideoObj
            // 构造一个Req
            val req = SendMessageToWX.Req()
            req.transaction = buildTransaction("Video")
            req.message = msg
            req.scene = targetScene
            // 调用api接口发送数据到微信
            createWXAPI.sendReq(req)
        }
    }

    /**
     * Returns null when the file is null or missing. Otherwise it builds a content URI under
     * packageName + ".wechatShare" and grants read access to the WeChat and QQ packages so they
     * can open it.
     */
    private fun getFileUri(context: Context, file: File?): String? {
        var uri: Uri? = null
        if (file != null && file.exists()) {
            uri = FileProvider.getUriForFile(
                context, context.packageName + ".wechatShare", file)
            context.grantUriPermission("com.tencent.mm", uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.grantUriPermission("com.tencent.mobileqq", uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return uri?.toString()
    }

    /**
     * Saving must happen before bitmap.recycle(), because bitmapSaveFile compresses this same
     * bitmap. The thumbnail is also scaled from it before recycling.
     */
    private fun sendImageToWechatOs11(bitmap: Bitmap?, targetScene: Int) {
        if (bitmap == null) {
            return
        }
        val file = bitmapSaveFile(context, bitmap)
        val uri = getFileUri(context, file)  //获得分享文件的Uri
        //分享图片
        val imgObj: WXImageObject = WXImageObject()
        imgObj.setImagePath(uri)
        val msg = WXMediaMessage(imgObj)
        //设置缩略图
        val thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true)
        bitmap.recycle()
        msg.thumbData = bmpToByteArray(thumbBmp, true)

        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("Img")
        req.message = msg
        req.scene = targetScene
        createWXAPI.sendReq(req)
    }

    /**
     * The video is copied into shareData and its URI goes in filePath. The thumbnail is still
     * taken from the original path.
     */
    private fun sendVideoToWechatOs11(file: String?, targetScene: Int) {
        if (TextUtils.isEmpty(file)) {
            return
        }

        val videoDest = videoSaveFile(context, File(file!!))
        val uri = getFileUri(context, videoDest)

        val imgObj = WXImageObject()
        imgObj.setImagePath(uri)

        val msg = WXMediaMessage()
        val wxVideoObj = WXGameVideoFileObject()
        wxVideoObj.filePath = uri
        msg.setThumbImage(ThumbnailUtils.extractThumbnail(ThumbnailUtils.createVideoThumbnail(file, MediaStore.Images.Thumbnails.MINI_KIND), 150, 150, ThumbnailUtils.OPTIONS_RECYCLE_INPUT))
        msg.title = "Wearfit Pro"
        msg.description = "Wearfit Pro Sport"
        msg.mediaObject = wxVideoObj
        // 构造一个Req
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("Video")
        req.message = msg
        req.scene = targetScene
        // 调用api接口发送数据到微信
        createWXAPI.sendReq(req)
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named img_<millis>.jpg, for example img_12345.jpg.
     * Every plain file already in shareData is deleted first, so an image share removes an earlier
     * video copy and the reverse. Any exception returns null, and the stream is closed in finally
     * on both paths.
     */
    private fun bitmapSaveFile(context: Context, image: Bitmap): File? {
        var stream: OutputStream? = null
        return try {
            val separateFileName = "img_${System.currentTimeMillis()}.jpg"
            val pictureDir = File(context.getExternalFilesDir(null), "shareData")
            if (!pictureDir.exists()) {
                pictureDir.mkdirs()
            } else {
                //删除之前缓存的数据
                for (child: File in pictureDir.listFiles()!!) {
                    if (child.isFile)
                        child.delete()
                }
            }
            val file = File(pictureDir, separateFileName)
            stream = BufferedOutputStream(FileOutputStream(file))
            image.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            stream.flush()
            file
        } catch (e: Exception) {
            LogUtils.e(TAG, "Failed to close OutputStream." + e.message)
            null
        } finally {
            closeStream(stream)
        }
    }

    /**
     * Close failures are logged and swallowed, so the finally block in bitmapSaveFile never
     * throws.
     */
    private fun closeStream(stream: OutputStream?) {
        try {
            stream?.close()
        } catch (e: IOException) {
            LogUtils.e(TAG, "Failed to close OutputStream.")
        }
    }

    /**
     * Returns null when the source is missing, is not a file or is unreadable. Otherwise it clears
     * shareData like bitmapSaveFile and copies to video_<millis>.mp4. The only caller runs when
     * SDK_INT is at least R, so the API 26 copy branch is always taken there.
     */
    private fun videoSaveFile(context: Context, filepath: File): File? {
        try {
            if (!filepath.exists()) {
                LogUtils.i(TAG, "file is not exist.")
                return null
            }
            if (!filepath.isFile) {
                LogUtils.i(TAG, "Not a file.")
                return null
            }
            if (!filepath.canRead()) {
                LogUtils.i(TAG, "file is not readable.")
                return null
            }
            val separateFileName = "video_${System.currentTimeMillis()}.mp4"
            val pictureDir = File(context.getExternalFilesDir(null), "shareData")
            if (!pictureDir.exists()) {
                pictureDir.mkdirs()
            } else {
                //删除之前缓存的数据
                for (child: File in pictureDir.listFiles()!!) {
                    if (child.isFile)
                        child.delete()
                }
            }
            val file = File(pictureDir, separateFileName)
            if (Build.VERSION.SDK_INT >= 26) {
                Files.copy(filepath.toPath(), file.toPath(),
                    StandardCopyOption.REPLACE_EXISTING)
            }
            return file
        } catch (e: Exception) {
            // Any copy exception falls through to return null.
            LogUtils.e(TAG, "Failed to close OutputStream." + e.message)
        } finally {
            LogUtils.e(TAG, "Okl")
        }
        return null
    }

    /**
     * Shared by every QQ share. Each outcome is only logged, and nothing is shown to the user.
     */
    private val qqShareListener: IUiListener = object : DefaultUiListener() {
        override fun onComplete(response: Any) {
            LogUtils.e(TAG, "QQ分享 onComplete 结果 =  $response")
        }

        override fun onError(error: UiError) {
            LogUtils.e(TAG, "QQ分享 onError 结果 =  $error")
        }

        override fun onCancel() {
            LogUtils.e(TAG, "QQ分享 onCancel")
        }

        override fun onWarning(code: Int) {
            LogUtils.e(TAG, "QQ分享 onWarning 结果 =  $code")
        }
    }

    /**
     * Builds a type-1 share bundle: a fixed title and app name, the passed text as summary, and
     * fixed target and image URLs. cflag 2 hides the QZone option.
     */
    private fun shareQQText(text: String?) {
        val params = Bundle()
        //分享的类型。图文分享(普通分享)
        params.putInt("req_type", 1)
        params.putString("title", "Wearfit Pro")// 标题
        params.putString("summary", text)// 摘要
        params.putString("targetUrl", "https://www.baidu.com/")// 内容地址
        params.putString("imageUrl", "http://imgcache.qq.com/qzone/space_item/pre/0/66768.gif")// 网络图片地址　　
        params.putString("appName", "Wearfit Pro")// 应用名称

        //分享操作要在主线程中完成
        params.putInt("cflag", 2)//隐藏QZone按钮
        doShareToQQ(params, qqShareListener)
    }

    //分享本地图片给QQ好友
    private fun shareQQImage(path: String?) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        if (checkAndroidNotBelowN()){
            val imageUri = Uri.fromFile(File(path!!))
            val cacheFile = mContext.getExternalFilesDir("Images")
            val tmpFileName = "$cacheFile/tmp/shareImage${System.currentTimeMillis()}"
            val realPath = Util.getPath(mContext, imageUri, tmpFileName)
            val params = Bundle()
            params.putInt(
                "req_type",
                5
            )
            params.putString("imageLocalUrl", realPath)
            params.putString("appName", "Wearfit Pro")
            //隐藏QZone
            params.putInt("cflag", 2)
            doShareToQQ(params, qqShareListener)
        }else{
            val params = Bundle()
            params.putInt(
                "req_type",
                5
            )
            params.putString("imageLocalUrl", path)
            params.putString("appName", "Wearfit Pro")
            //隐藏QZone
            params.putInt("cflag", 2)
            doShareToQQ(params, qqShareListener)
        }
    }

    /**
     * Does nothing if mTencent was never created. The coroutine switches to Dispatchers.Main so
     * shareToQQ runs on the main thread. mContext must be an Activity, or the cast throws.
     */
    private fun doShareToQQ(params: Bundle, iUiListener: IUiListener) {
        if (!::mTencent.isInitialized) return
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                mTencent.shareToQQ(mContext as Activity, params, iUiListener)
            }
        }
    }

    /**
     * Bitmap转化为byte数组
     */
    private fun bmpToByteArray(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        if (needRecycle) {
            bmp.recycle()
        }
        val result = output.toByteArray()
        try {
            output.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * Appends the current millis to the prefix, so "Img" at 12345 gives "Img12345". A null prefix
     * gives only the digits.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    /**
     * 判断微信版本是否支持当前分享动作
     *
     * @return
     */
    private fun checkVersionValid(): Boolean {
        // Compares the installed WeChat's supported API level against the fixed threshold
        // 0x27000D00. Both shareImage and shareMp4 use it to choose the URI path.
        return createWXAPI.wxAppSupportAPI >= 0x27000D00
    }

    /**
     * 安卓10以上系统 不支持直接分享文件
     *
     * @return
     */
    private fun checkAndroidNotBelowN(): Boolean {
        // True on SDK R (API 30) and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
    }
}
