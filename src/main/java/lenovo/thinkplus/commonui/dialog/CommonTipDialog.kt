package lenovo.thinkplus.commonui.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import lenovo.thinkplus.commonui.R

object CommonTipDialog {

    /**
     * After a permission was refused: explains it ([content], or a general text when null) and
     * offers the app's system settings page, where the user can grant it.
     */
    @JvmStatic
    fun showPermissionsTip(context: Context, content: String?) {
        val dialog = CommonCenterTipDialog(
            context,
            context.getString(R.string.commonui_permission_title),
            content ?: context.getString(R.string.commonui_permission_content),
            arrayOf(context.getString(R.string.commonui_cancel), context.getString(R.string.commonui_confirm))
        )
        dialog.setCallBack(object : CommonCenterTipDialog.OnCommonBottomTipDialogCallBack {
            override fun onRed() {
                dialog.dismiss()
            }

            override fun onGreen() {
                dialog.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        })
        dialog.show()
    }
}
