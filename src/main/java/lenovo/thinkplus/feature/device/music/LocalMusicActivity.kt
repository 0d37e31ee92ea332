/*
 * Shows a paged catalog of music tracks and installs either a catalog track or a user-picked MP3
 * onto a connected device. Tapping the add button or an item's state view records mCurrentPosition
 * and asks the device for free memory. When the memory reply arrives (event code 2), it opens the
 * system file picker if the position is -1, or starts installing that catalog item otherwise.
 * Catalog tracks are downloaded to a cache file through DownloadMgr and then pushed by the
 * transfer service, whose callback drives a shared progress dialog and sends state orders to the
 * device. After the first page loads, the device's stored track list is requested, and matching
 * items are marked as uploaded.
 */
package lenovo.thinkplus.feature.device.music

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.SimpleCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.entity.music.library.LocalMusicNewEntity
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.common.utils.DownloadMgr
import lenovo.thinkplus.common.utils.NumberUtils
import lenovo.thinkplus.commonui.dialog.CommonBottomTipDialog
import lenovo.thinkplus.commonui.dialog.Loading2Dialog
import lenovo.thinkplus.commonui.utils.ActivityUtils
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.bi.PageEventConstants
import lenovo.thinkplus.commponent.module.bi.PageEventManager
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ActivityLocalMusicBinding
import lenovo.thinkplus.feature.device.music.order.LocalMusicOrder

class LocalMusicActivity : BaseActivity<LocalMusicViewModel, ActivityLocalMusicBinding>() {

    /**
     * Created lazily on first use and shared by the download and push phases, which swap its tip
     * text and reset its progress.
     */
    private val dialog: LocalMusicDialog by lazy { LocalMusicDialog(getContext()) }
    private var mAdapter: LocalMusicAdapter = LocalMusicAdapter()
    /**
     * A 1-based page index; while it is 1, a response replaces the list or shows the empty view,
     * and any other value appends.
     */
    private var pageNumb: Int = 1
    /**
     * Set by startInstall to the cache path of the catalog track, and read by downloadCallback
     * when the download succeeds.
     */
    private var uploadFilePath = ""
    /**
     * Device free space in KB: it is multiplied by 1024 to format as bytes and compared with the
     * picked file's size divided by 1024.
     */
    private var availableMemory = 0
    /**
     * Raw entries from the device's track list, kept so that items on pages loaded later can also
     * be matched.
     */
    private val mUploaded = mutableListOf<String>()
    /**
     * Adapter index of the catalog item being installed; -1 means the add-button path, and
     * setCurrentUpload resets it to -1 after a successful push.
     */
    private var mCurrentPosition = -1
    /**
     * Only used to post a 5-second timeout that dismisses the loading dialog if the device never
     * sends its memory reply.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private val mStateListener = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            when (type) {
                EventType.TYPE_DEVICE_STATE -> {
                    // Any state other than connected closes the screen, because every action here
                    // needs the device.
                    if (code != DeviceState.STATE_CONNECTED) {
                        finish()
                    }
                }
                EventType.TYPE_AVAILABLE_MEMORY -> {
                    // The reply can arrive after the screen is destroyed, so it returns before
                    // touching any dialog.
                    if (ActivityUtils.isDestroy(this@LocalMusicActivity)) {
                        return
                    }
                    Loading2Dialog.dismissLoading()
                    when (code) {
                        // Only code 2 is acted on, which is the same value both click handlers
                        // pass to getAvailableMemory; other codes just dismiss the loading dialog.
                        2 -> {
                            availableMemory = data as Int
                            if (mCurrentPosition == -1) {
                                selectFile()
                            } else {
                                startInstall(mAdapter.data[mCurrentPosition])
                            }
                        }
                    }
                }
                EventType.TYPE_LOCAL_MUSIC_LIST -> {
                    try {
                        // The cast throws if data is not a list, and the catch below handles that;
                        // after it succeeds, data is smart-cast for the rest of the block.
                        data as MutableList<String>
                        // Clearing every upload flag and mUploaded first makes the device's latest
                        // list fully replace the old marks, so an empty list leaves all items
                        // unmarked.
                        resetState()
                        if (CollectionUtils.isEmpty(data)) {
                            LogUtils.i(TAG, "mStateListener list empty")
                        } else {
                            mUploaded.addAll(data)
                            compareMusicList()
                        }
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "local_music_list err")
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Download progress for a catalog track: -1 means failure, 0 carries progress in t, and 1
     * means success and hands the file to the push.
     */
    private val downloadCallback = object : SimpleCallback<Int>(this) {

        override fun onCallback(code: Int, t: Int) {
            when (code) {
                -1 -> {
                    LogUtils.i(TAG, "音乐下载失败")
                    if (!ActivityUtils.isDestroy(this@LocalMusicActivity)) {
                        dialog.dismiss()
                    }
                }
                1 -> {//安装
                    LogUtils.i(TAG, "音乐下载成功")
                    if (!ActivityUtils.isDestroy(this@LocalMusicActivity)) {
                        dialog.dismiss()
                    }
                    // From here on, transferCallback drives the same dialog through the push
                    // phase.
                    ServiceManager.getTransferService()
                        .startPushMusic(uploadFilePath, transferCallback)
                }
                0 -> {
                    dialog.setProgress(t)
                }
            }
        }
    }

    /**
     * Reports push phases for both catalog and picked files: -1 failure, 0 start, 1 progress, 2
     * success, 3 end. Start, success and failure each send the device a different state pair.
     */
    private val transferCallback = object : SimpleCallback<Int>(this) {

        override fun onCallback(code: Int, progress: Int) {
            // All phases are ignored once the activity is destroyed, including the device state
            // orders.
            if (ActivityUtils.isDestroy(this@LocalMusicActivity)) {
                return
            }
            val deviceService = ServiceManager.getDeviceService()
            when (code) {
                -1 -> {
                    deviceService.sendData(LocalMusicOrder.sendLocalMusicState(1, 1))
                }
                0 -> {// push started
                    dialog.setProgress(0)
                    dialog.setTip(getString(R.string.local_music_push_tip))
                    dialog.show()
                    deviceService.sendData(LocalMusicOrder.sendLocalMusicState(0, 0))
                }
                1 -> {// progress
                    dialog.setProgress(progress)
                }
                2 -> { //success
                    kotlin.run {
                        deviceService.sendData(LocalMusicOrder.sendLocalMusicState(1, 0))
                        // The range check separates a catalog install from a picked-file push
                        // (position -1), so only catalog installs report an item id.
                        if (mCurrentPosition >= 0 && mCurrentPosition < mAdapter.data.size) {
                            val id = mAdapter.data[mCurrentPosition].id
                            PageEventManager.get()
                                .onEventMessage(PageEventConstants.MUSIC_INSTALL1, id.toString())
                        } else {
                            PageEventManager.get()
                                .onEventMessage(PageEventConstants.MUSIC_INSTALL2)
                        }
                        // Marks the installed row and clears mCurrentPosition so the next
                        // add-button flow starts from -1.
                        setCurrentUpload()
                    }
                }
                3 -> {// end
                    dialog.dismiss()
                    // The push has ended, so every file in the local music directory is deleted.
                    FileUtils.deleteFilesInDir(AppPath.getLocalMusicDir())
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // Paired with unregisterListener in onDestroy; all three event types arrive in
        // mStateListener.
        ServiceManager.getDeviceService().registerListener(
            mStateListener,
            EventType.TYPE_DEVICE_STATE,
            EventType.TYPE_AVAILABLE_MEMORY, EventType.TYPE_LOCAL_MUSIC_LIST
        )
    }

    override fun initViews() {
        super.initViews()
        // Keeps the screen on while long downloads and pushes run.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mBinding.titleBar.setCallBack {
            finish()
        }
        mBinding.llAdd.setOnClickListener { view: View? ->
            Loading2Dialog.showLoading(getContext())
            // The answer comes back as TYPE_AVAILABLE_MEMORY; because mCurrentPosition is set to
            // -1 below, that reply opens the file picker.
            ServiceManager.getDeviceService().sendData(
                BleOrderManager.getWatchService().getAvailableMemory(2)
            )
            // Clearing first keeps only one timeout pending, so repeated taps restart the 5-second
            // window instead of stacking timeouts.
            mHandler.removeCallbacksAndMessages(null)
            mHandler.postDelayed({
                Loading2Dialog.dismissLoading()
            }, 5000)
            mCurrentPosition = -1
        }
        mBinding.tvEmpty.setOnClickListener { view: View? ->
            pageNumb = 1
            mViewModel.getMusicData(pageNumb)
        }
        mAdapter.loadMoreModule.isEnableLoadMore = true
        mAdapter.loadMoreModule.isAutoLoadMore = true
        // Together with preLoadNumber 1, more pages load only after the first page fills the
        // screen, and only when the user scrolls to the last item.
        mAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        mAdapter.loadMoreModule.preLoadNumber = 1
        mAdapter.loadMoreModule.setOnLoadMoreListener {
            // Incremented before the request, because the observer uses pageNumb to decide between
            // replacing and appending.
            pageNumb++
            mViewModel.getMusicData(pageNumb)
        }
        mBinding.rvLocalMusic.setAdapter(mAdapter)
        mAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            when (view.id) {
                R.id.item_lm_state -> {
                    // Taps are ignored while a push or download is running, or when the item is
                    // already on the device.
                    if (ServiceManager.getTransferService().isInstalling) {
                        //安装中的，不给点击
                        return@setOnItemChildClickListener
                    }
                    if (DownloadMgr.isDownloading) {
                        //下载中的，不给点击
                        return@setOnItemChildClickListener
                    }
                    val localMusicNewEntity = mAdapter.getItem(position)
                    if (localMusicNewEntity.upload) {
                        return@setOnItemChildClickListener
                    }
                    // The memory reply later reads mAdapter.data at this index to choose what to
                    // install.
                    mCurrentPosition = position
                    Loading2Dialog.showLoading(getContext())
                    ServiceManager.getDeviceService().sendData(
                        BleOrderManager.getWatchService().getAvailableMemory(2)
                    )
                    mHandler.removeCallbacksAndMessages(null)
                    mHandler.postDelayed({
                        Loading2Dialog.dismissLoading()
                    }, 5000)
                }
            }
        }
    }

    override fun loadData() {
        super.loadData()
        mViewModel.getMusicData(pageNumb)
    }

    private fun selectFile() {
        startSelectFile()
    }
    
    // 用于接收系统文件选择器返回的uri
    private val launch: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled picker or a result without a URI does nothing.
            val uri = result.data?.data
            uri?.let { processAudioFileWithoutPermission(it) }
        }
    }
    
    /**
     * 启动系统文件选择器（无权限版本）
     */
    private fun startSelectFile() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "audio/*"
        try {
            // Launching can fail when no picker handles the intent; the failure is only logged.
            launch.launch(intent)
        } catch (e: Exception) {
            LogUtils.e(TAG, "launch select file error: ${e.message}")
        }
    }
    
    /**
     * 无权限版本的音频文件处理
     * 使用ContentResolver直接访问文件，不需要存储权限
     */
    @SuppressLint("Recycle")
    private fun processAudioFileWithoutPermission(uri: Uri) {
        // This catch covers only the synchronous steps; the copy thread reports its own result.
        try {
            // 获取文件名
            val fileName = getFileNameFromUri(uri)
            
            // 检查文件格式
            if (!fileName.endsWith(".mp3", ignoreCase = true)) {
                // Only names ending in .mp3 are accepted. If the display name cannot be read, the
                // default audio.mp3 passes this check.
                ToastUtils.showShort(getString(R.string.local_music_just_format))
                return
            }
            
            // 通过ContentResolver获取文件大小，不需要权限
            val fileSize = getFileSizeFromUri(uri)
            // Integer division truncates, so 1,500,000 bytes becomes 1464 KB. An unknown size
            // gives 0.
            val fileSizeKB = fileSize / 1024
            val fileSizeFormatted = ConvertUtils.byte2FitMemorySize(fileSize, 2)
            // The multiply is done as Long, so large KB values turned into bytes do not overflow
            // Int.
            val availableMemorySize = ConvertUtils.byte2FitMemorySize(availableMemory * 1024L, 2)
            LogUtils.i(TAG, "select file size: $fileSizeFormatted")
            LogUtils.i(TAG, "availableMemory size: $availableMemorySize")
            
            // An equal value counts as too large; for example, a 1464 KB file with 1464 KB free
            // shows the memory tip.
            if (fileSizeKB >= availableMemory) {
                val tips = getString(R.string.device_memory_tip, availableMemorySize)
                CommonBottomTipDialog(
                    getContext(),
                    getString(R.string.tip89),
                    tips,
                    arrayOf(getString(R.string.tip38))
                ).show()
            } else {
                // 直接使用InputStream处理，不需要权限
                val inputStream = contentResolver.openInputStream(uri)
                
                // 复制到内部存储，不需要权限；只取文件名部分，避免路径跳出缓存目录
                val tempPath = PathUtils.getInternalAppCachePath() + "/" + File(fileName).name
                
                // Copies on a background thread and returns to the UI thread to start the push.
                // mCurrentPosition stays -1, so success reports MUSIC_INSTALL2.
                Thread {
                    val success = copyStreamToFile(inputStream, tempPath)
                    runOnUiThread {
                
                        if (success) {
                            // 执行上传
                            ServiceManager.getTransferService().startPushMusic(tempPath, transferCallback)
                        } else {
                            LogUtils.e(TAG, "copy file failed")
                            ToastUtils.showShort("文件复制失败")
                        }
                    }
                }.start()
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "process audio file error: ${e.message}")
            ToastUtils.showShort("文件处理失败: ${e.message}")
        }
    }
    
    /**
     * 从URI获取文件名
     */
    @SuppressLint("Range")
    private fun getFileNameFromUri(uri: Uri): String {
        // The default is kept when the query fails, returns no row, lacks the display-name column
        // or holds an empty name.
        var fileName = "audio.mp3" // 默认文件名
        try {
            val cursor = contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    val displayNameIndex = it.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME)
                    if (displayNameIndex >= 0) {
                        val name = it.getString(displayNameIndex)
                        if (!name.isNullOrEmpty()) {
                            fileName = name
                        }
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "get file name error: ${e.message}")
        }
        return fileName
    }
    
    /**
     * 从URI获取文件大小
     */
    @SuppressLint("Range")
    private fun getFileSizeFromUri(uri: Uri): Long {
        // Stays 0 when the size cannot be queried, which then counts as 0 KB in the memory check.
        var fileSize = 0L
        try {
            val cursor = contentResolver.query(uri, null, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    val sizeIndex = it.getColumnIndex(android.provider.OpenableColumns.SIZE)
                    if (sizeIndex >= 0) {
                        fileSize = it.getLong(sizeIndex)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "get file size error: ${e.message}")
        }
        return fileSize
    }
    
    /**
     * 将InputStream复制到本地文件
     */
    private fun copyStreamToFile(inputStream: InputStream?, targetPath: String): Boolean {
        // Both streams are closed by use; any I/O error is logged and reported as false.
        return try {
            inputStream?.use { input ->
                FileOutputStream(targetPath).use { output ->
                    input.copyTo(output)
                }
            }
            true
        } catch (e: Exception) {
            LogUtils.e(TAG, "copy stream to file error: ${e.message}")
            false
        }
    }
    
    override fun addObserve() {
        super.addObserve()
        mViewModel.musicData.observe(this) {
            // Completes the load-more state on every response so the next scroll can trigger
            // another page.
            mAdapter.loadMoreModule.loadMoreComplete()
            if (CollectionUtils.isEmpty(it)) {
                showEmptyView()
            } else {
                showDataView(it!!.toMutableList())
            }
        }
    }

    private fun showEmptyView() {
        // Only an empty first page switches to the empty view; an empty later page keeps the
        // loaded items and just stops load-more.
        if (pageNumb == 1) {
            mBinding.rvLocalMusic.visibility = View.GONE
            mBinding.ivEmpty.visibility = View.VISIBLE
            mBinding.tvEmpty.visibility = View.VISIBLE
        }
        mAdapter.loadMoreModule.isEnableLoadMore = false
        mAdapter.loadMoreModule.isAutoLoadMore = false
    }

    private fun showDataView(list: MutableList<LocalMusicNewEntity>) {
        if (pageNumb == 1) {
            mBinding.rvLocalMusic.visibility = View.VISIBLE
            mBinding.ivEmpty.visibility = View.GONE
            mBinding.tvEmpty.visibility = View.GONE
            mAdapter.loadMoreModule.isEnableLoadMore = true
            mAdapter.loadMoreModule.isAutoLoadMore = true
            // The first page replaces the data and then asks the device for its stored tracks; the
            // answer arrives as TYPE_LOCAL_MUSIC_LIST.
            mAdapter.setNewInstance(list)
            ServiceManager.getDeviceService().sendData(LocalMusicOrder.sendLocalMusicList())
        } else {
            // Appended items were not covered by earlier matching, so the stored list is compared
            // again.
            mAdapter.addData(list)
            compareMusicList()
        }
    }

    private fun startInstall(localMusicNewEntity: LocalMusicNewEntity) {
        val availableMemorySize = ConvertUtils.byte2FitMemorySize(availableMemory * 1024L, 2)
        LogUtils.i(TAG, "fileSize ${localMusicNewEntity.fileSize} " +
                " availableMemory $availableMemory")
        // The entity size is compared directly with availableMemory, so both are taken to be in
        // KB; an equal value is refused.
        if (localMusicNewEntity.fileSize >= availableMemory) {
            val tips = getString(R.string.device_memory_tip, availableMemorySize)
            CommonBottomTipDialog(
                getContext(),
                getString(R.string.tip89),
                tips,
                arrayOf(getString(R.string.tip38))
            ).show()
        } else {
            // For example, id 42 gives the download directory followed by 42.mp3; plain
            // concatenation means the directory string must end with a separator.
            uploadFilePath = AppPath.getLocalMusicDownloadDir() + localMusicNewEntity.id + ".mp3"
            // A track downloaded earlier is pushed straight away without downloading it again.
            if (FileUtils.isFileExists(uploadFilePath)) {//缓存文件存在
                LogUtils.i(TAG, "文件存在直接安装")
                ServiceManager.getTransferService().startPushMusic(uploadFilePath, transferCallback)
                return
            }
            dialog.setProgress(0)
            dialog.setTip(getString(R.string.local_music_downloading))
            dialog.show()
            // downloadCallback updates this dialog and starts the push from uploadFilePath on
            // success.
            DownloadMgr.download(localMusicNewEntity.fileUrl, uploadFilePath, downloadCallback)
        }
    }

    private fun compareMusicList() {
        if (CollectionUtils.isEmpty(mUploaded)) {
            LogUtils.i(TAG, "compareMusicList isEmpty")
            return
        }
        LogUtils.i(TAG, "compareMusicList: ${mUploaded.size}")
        for (uploaded in mUploaded) {
            LogUtils.i(TAG, "music: $uploaded")
            // For example, the entry 42.mp3|x becomes 42; a non-numeric leading part becomes -1
            // through the parse default.
            val id = uploaded.split("|")[0].split(".")[0]
            val pid = NumberUtils.parseInt(id, -1)
            // Only the first item with that id is marked; ids not yet loaded stay in mUploaded for
            // later pages.
            var item = mAdapter.data.firstOrNull { it.id == pid }
            item?.upload = true
        }
        // Rebinds every row, since any subset of items may have changed.
        mAdapter.notifyDataSetChanged()
    }

    private fun setCurrentUpload() {
        if (mCurrentPosition != -1) {
            // Marks the just-pushed catalog row and refreshes only that row.
            mAdapter.data[mCurrentPosition].upload = true
            mAdapter.notifyItemChanged(mCurrentPosition)
            mCurrentPosition = -1
        }
    }

    private fun resetState() {
        for (item in mAdapter.data) {
            item.upload = false
        }
        // Rebinds every row so the cleared flags show before the new device list is applied.
        mAdapter.notifyItemRangeChanged(0, mAdapter.data.size)
        mUploaded.clear()
    }

    override fun onDestroy() {
        // Dismisses before super so no dialog window outlives the activity; the lazy dialog is
        // created here if it was never shown.
        dialog.dismiss()
        super.onDestroy()
        // Drops the pending loading timeout and stops device events, so no callback reaches this
        // destroyed screen.
        mHandler.removeCallbacksAndMessages(null)
        ServiceManager.getDeviceService().unregisterListener(mStateListener)
    }

}
