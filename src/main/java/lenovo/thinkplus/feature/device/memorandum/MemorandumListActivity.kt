/*
 * Shows the saved voice memos newest first and, while the page is open, pulls any remaining memos
 * from the watch. initViews first draws the stored list, then registers the file listener, then
 * sends the first request. Each memo file that arrives is saved, the list is redrawn and the next
 * request is sent. This loop runs one file at a time and stops when no further file arrives.
 * Deleting a row removes both its record and its audio file.
 */
package lenovo.thinkplus.feature.device.memorandum

import androidx.recyclerview.widget.LinearLayoutManager
import java.io.File
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.storage.memorandum.MemorandumMgr
import lenovo.thinkplus.common.storage.memorandum.MemorandumModel
import lenovo.thinkplus.commonui.viewHolder.BaseAdapter
import lenovo.thinkplus.commonui.viewHolder.BaseViewHolder
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.databinding.ActivityMemorandumListBinding
import lenovo.thinkplus.feature.device.databinding.ItemMemorandumBinding
import lenovo.thinkplus.module.device.work.DeviceOrder

/**
 * The voice memos taken on the watch. Opening the page syncs them: the app asks (EA .. 1F 01), the
 * watch pushes its next memo as a file described "memorandum", the app keeps it (MemorandumMgr) and
 * asks again, until the watch only acknowledges (1F 01 00) because none is left.
 */
class MemorandumListActivity : BaseActivity<NoViewModel, ActivityMemorandumListBinding>() {

    private val mAdapter = MemoAdapter()

    /**
     * Only code 2 with a String path counts, and only when the file's parent folder is named DESC.
     * For example, /x/memorandum/a.wav passes but /x/voice/a.wav is ignored, so other received
     * files do not drive this loop.
     */
    private val callback = OnEventListener { _, code, data ->
        if (code != 2 || data !is String || File(data).parentFile?.name != DESC) return@OnEventListener
        // The phone's receive time becomes the memo's creation time, and the file name without its
        // extension becomes its name.
        MemorandumMgr.save(MemorandumModel(data, System.currentTimeMillis(), File(data).nameWithoutExtension))
        refresh()
        // A new request is sent only after a file has been saved, so at most one request is
        // outstanding at a time.
        requestNext()
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        mBinding.rvMemo.layoutManager = LinearLayoutManager(context)
        mBinding.rvMemo.adapter = mAdapter
        mAdapter.addChildClickViewIds(R.id.tv_delete)
        mAdapter.setOnItemChildClickListener { _, _, position ->
            val model = mAdapter.data[position]
            MemorandumMgr.delete(model)
            // Removes the audio file as well, so the list and storage stay matched.
            File(model.path).delete()
            refresh()
        }
        refresh()
        // The listener is registered before the first request so that an early reply is not
        // missed.
        ServiceManager.getDeviceService().registerListener(callback, EventType.TYPE_RECEIVE_FILE)
        requestNext()
    }

    private fun refresh() {
        // The list is re-read from MemorandumMgr on each refresh, so the rows follow what was
        // saved.
        mAdapter.setList(MemorandumMgr.getList().sortedByDescending { it.createTime })
        mBinding.tvEmpty.visibility = if (mAdapter.data.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
    }

    private fun requestNext() {
        // While disconnected no request is sent and the sync does not start. Nothing in this page
        // retries it later.
        if (ServiceManager.getDeviceService().isConnected) {
            ServiceManager.getDeviceService().sendData(DeviceOrder.model("同步备忘录", 0x1F, 0x01))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once the listener is removed, a file arriving after the page closes neither saves nor
        // triggers another request.
        ServiceManager.getDeviceService().unregisterListener(callback)
    }

    private class MemoAdapter : BaseAdapter<MemorandumModel, ItemMemorandumBinding>(ItemMemorandumBinding::inflate) {
        override fun convert(holder: BaseViewHolder<ItemMemorandumBinding>, item: MemorandumModel) {
            holder.binding.tvName.text = item.generateName
            holder.binding.tvText.text = item.convertText
        }
    }

    companion object {
        /**
         * The folder name that marks a received file as a memo.
         */
        private const val DESC = "memorandum"
    }
}
