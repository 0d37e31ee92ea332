/*
 * Pushes e-book text files from the phone to the watch. startEBook asks the watch for its free
 * e-book space, and the reply arrives in mStateListener, which either opens the system document
 * picker or calls startInstall, depending on mCurrentPosition. Each book is checked against that
 * space, then downloaded or copied into a cache folder and handed to the transfer service. The
 * transfer service's progress codes drive one shared progress dialog and the EBookOrder state
 * messages sent to the watch. Subclasses set mCurrentPosition before calling startEBook, and
 * override the no-argument startInstall to pick a book and call startInstall(entity).
 */
package lenovo.thinkplus.feature.device.book

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import java.io.File
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.SimpleCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.entity.book.EBookEntity
import lenovo.thinkplus.common.utils.DownloadMgr
import lenovo.thinkplus.commonui.dialog.CommonBottomTipDialog
import lenovo.thinkplus.commonui.dialog.Loading2Dialog
import lenovo.thinkplus.commonui.utils.ActivityUtils
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.music.LocalMusicDialog

/**
 * 电子书传到手表：startEBook 先向手表查询电子书可用空间（getAvailableMemory(3)，单位 KB），
 * 回复后 mCurrentPosition 为 -1 时从手机选一本书（txt），否则 startInstall 安装当前的书；
 * 书下载后经 TransferService 推送，推送开始/结束时以 EBookOrder 告知手表
 */
open class BaseEBookActivity<VM : EBookViewModel, VB : ViewBinding> : BaseActivity<VM, VB>() {

    /**
     * -1：从手机添加；其他：安装当前页的书
     */
    var mCurrentPosition = -1

    /**
     * Free space in KB from the last memory reply. It stays 0 until a reply arrives, so any size
     * check made before then shows the memory tip.
     */
    private var availableMemory = 0
    /**
     * Main-thread handler that holds only the 5-second loading timeout, so clearing all its
     * callbacks cancels that timeout.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * One progress dialog shared by the download phase and the push phase. It is lazy so it is
     * built on first use with the activity context.
     */
    private val dialog: LocalMusicDialog by lazy { LocalMusicDialog(getContext()) }

    /**
     * Registered in initData for device-state and available-memory events, and removed in
     * onDestroy. Any device state other than connected closes the page.
     */
    private val mStateListener = OnEventListener { type, code, data ->
        when (type) {
            EventType.TYPE_DEVICE_STATE -> if (code != DeviceState.STATE_CONNECTED) finish()
            // Only replies tagged 3, matching the query startEBook sends, are handled, and none
            // after the activity is destroyed. The pending timeout is cancelled before the picker
            // or the install runs.
            EventType.TYPE_AVAILABLE_MEMORY -> if (code == 3 && !ActivityUtils.isDestroy(this)) {
                mHandler.removeCallbacksAndMessages(null)
                Loading2Dialog.dismissLoading()
                availableMemory = data as Int
                // For example, LocalEBookActivity leaves mCurrentPosition at -1, so the reply
                // opens the file picker.
                if (mCurrentPosition == -1) selectFile() else startInstall()
            }
            else -> {}
        }
    }

    /**
     * Shared by every push path and ignored once the activity is destroyed. On code 0 it opens the
     * dialog at 0 and sends the start state. Code 1 sets progress to t. Codes 2 and -1 send the
     * end state, with 0 or 1 as the second argument. Code 3 closes the dialog.
     */
    private val transferCallback = object : SimpleCallback<Int>(this) {
        override fun onCallback(code: Int, t: Int) {
            if (ActivityUtils.isDestroy(this@BaseEBookActivity)) {
                return
            }
            val deviceService = ServiceManager.getDeviceService()
            when (code) {
                -1 -> deviceService.sendData(EBookOrder.sendEBookState(1, 1))
                0 -> {
                    dialog.setProgress(0)
                    dialog.setTip(getString(R.string.ebook_push_tip))
                    dialog.show()
                    deviceService.sendData(EBookOrder.sendEBookState(0, 0))
                }
                1 -> dialog.setProgress(t)
                2 -> deviceService.sendData(EBookOrder.sendEBookState(1, 0))
                3 -> dialog.dismiss()
            }
        }
    }

    /**
     * Registered as a field so the launcher exists before the activity starts, which the Activity
     * Result API requires. Only an OK result carrying a Uri is pushed; a cancelled pick does
     * nothing.
     */
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.data
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            pushPicked(uri)
        }
    }

    override fun initData() {
        super.initData()
        ServiceManager.getDeviceService().registerListener(
            mStateListener, EventType.TYPE_DEVICE_STATE, EventType.TYPE_AVAILABLE_MEMORY
        )
    }

    /**
     * 查询手表电子书空间；5 秒无回复关闭等待框
     */
    fun startEBook() {
        // A tap while a push or download is running is ignored, with no message.
        if (ServiceManager.getTransferService().isInstalling || DownloadMgr.isDownloading) {
            return
        }
        Loading2Dialog.showLoading(getContext())
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().getAvailableMemory(3))
        // The timeout is posted after the query and replaces any earlier one. With no reply within
        // 5000 ms, only the loading dialog closes.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.postDelayed({ Loading2Dialog.dismissLoading() }, 5000)
    }

    /**
     * 空间已知后安装当前页的书；由详情页给出
     */
    open fun startInstall() {
        // The default only logs; the page that shows a book supplies the real install.
        LogUtils.i(TAG, "startInstall position $mCurrentPosition, available $availableMemory KB")
    }

    /**
     * 空间不足提示，否则下载（已下载过的直接推送）后推送
     */
    fun startInstall(entity: EBookEntity) {
        // The size must be strictly below the free space. For example, a fileSize of 500 against
        // 500 available shows the tip.
        if (entity.fileSize >= availableMemory) {
            showMemoryTip()
            return
        }
        // The cache path is keyed by book id, so a book downloaded before is pushed again without
        // a new download.
        val path = bookDir() + entity.id + ".txt"
        if (FileUtils.isFileExists(path)) {
            ServiceManager.getTransferService().startPushEBook(path, transferCallback)
            return
        }
        // With no cached file and no fileUrl, the method returns silently.
        val url = entity.fileUrl ?: return
        dialog.setProgress(0)
        dialog.setTip(getString(R.string.local_music_downloading))
        dialog.show()
        // Download progress reuses the dialog. A failure only closes the dialog; success pushes
        // the same path with the shared transferCallback.
        DownloadMgr.download(url, path, object : SimpleCallback<Int>(this) {
            override fun onCallback(code: Int, t: Int) {
                when (code) {
                    DownloadMgr.STATE_PROGRESS -> dialog.setProgress(t)
                    DownloadMgr.STATE_FAIL -> dialog.dismiss()
                    DownloadMgr.STATE_SUCCESS -> {
                        dialog.dismiss()
                        ServiceManager.getTransferService().startPushEBook(path, transferCallback)
                    }
                }
            }
        })
    }

    private fun selectFile() {
        // Opens the system picker limited to openable plain-text documents. Launch errors, such as
        // no app handling the intent, are only logged.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "text/plain"
        try {
            pickLauncher.launch(intent)
        } catch (e: Exception) {
            LogUtils.e(TAG, "launch select file error: ${e.message}")
        }
    }

    /**
     * 选中的书复制到缓存后推送；不超过手表空间
     */
    private fun pushPicked(uri: Uri) {
        // Defaults are used when the provider reports no name or no size. A size of 0 passes the
        // check whenever availableMemory is above 0.
        var name = "book.txt"
        var size = 0L
        contentResolver.query(uri, null, null, null, null)?.use {
            if (it.moveToFirst()) {
                val nameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                if (nameIndex >= 0 && !it.getString(nameIndex).isNullOrEmpty()) name = it.getString(nameIndex)
                if (sizeIndex >= 0) size = it.getLong(sizeIndex)
            }
        }
        // Bytes are turned into KB by integer division. For example, 2,560,000 bytes is 2500 KB,
        // which is rejected when the watch reports 2500 KB or less.
        if (size / 1024 >= availableMemory) {
            showMemoryTip()
            return
        }
        // File(name).name drops any directory part of the display name, so the copy lands directly
        // in the ebook folder; a book with the same name overwrites the earlier copy.
        val file = File(bookDir(), File(name).name)
        try {
            contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (e: Exception) {
            LogUtils.e(TAG, "copy book error: ${e.message}")
            return
        }
        ServiceManager.getTransferService().startPushEBook(file.path, transferCallback)
    }

    private fun showMemoryTip() {
        // The KB value is turned back into bytes so ConvertUtils can format it with two decimals.
        val size = ConvertUtils.byte2FitMemorySize(availableMemory * 1024L, 2)
        CommonBottomTipDialog(
            getContext(), getString(R.string.tip89), getString(R.string.device_memory_tip, size),
            arrayOf(getString(R.string.tip38))
        ).show()
    }

    /**
     * Creates cache/ebook on every call. The trailing slash lets callers append a file name.
     */
    private fun bookDir(): String = File(cacheDir, "ebook").apply { mkdirs() }.path + "/"

    /**
     * The dialog is dismissed before super.onDestroy. The timeout and the listener are then
     * removed so no reply reaches the closed page.
     */
    override fun onDestroy() {
        dialog.dismiss()
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        ServiceManager.getDeviceService().unregisterListener(mStateListener)
    }
}
