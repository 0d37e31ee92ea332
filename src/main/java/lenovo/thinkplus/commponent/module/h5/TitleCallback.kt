package lenovo.thinkplus.commponent.module.h5

import android.content.Context
import android.view.View

/**
 * H5 页面标题栏右侧按钮点击
 */
interface TitleCallback {
    fun onClickMenu(context: Context, view: View)
    fun onClickExpand(context: Context, view: View)
}
