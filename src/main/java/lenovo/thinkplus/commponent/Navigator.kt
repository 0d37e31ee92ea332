/*
 * Opens screens in one of three ways: by ARouter path, by activity class, or by activity class
 * waiting for a result. The class forms build an explicit Intent and copy any extras from the
 * optional bundle into it. Only the plain class form adds FLAG_ACTIVITY_NEW_TASK, and only when
 * the context is not an Activity.
 */
package lenovo.thinkplus.commponent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 页面跳转：按 ARouter 路径或按页面类
 */
object Navigator {

    /**
     * 按 ARouter 路径打开页面
     */
    @JvmStatic
    @JvmOverloads
    fun start(context: Context, path: String, bundle: Bundle? = null) {
        ARouter.getInstance().build(path).with(bundle).navigation(context)
    }

    /**
     * 按页面类打开页面；context 不是 Activity 时以新任务启动
     */
    @JvmStatic
    @JvmOverloads
    fun start(context: Context, cls: Class<*>, bundle: Bundle? = null) {
        val intent = Intent(context, cls)
        bundle?.let { intent.putExtras(it) }
        // Android refuses to start an activity from a non-Activity context, such as the
        // application, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * 打开页面并等待结果，结果回到 activity 的 onActivityResult(requestCode)
     */
    @JvmStatic
    fun start(activity: Activity, cls: Class<*>, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(activity, cls)
        bundle?.let { intent.putExtras(it) }
        // The result arrives only if the target calls setResult before it finishes.
        activity.startActivityForResult(intent, requestCode)
    }
}
