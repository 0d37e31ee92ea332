package lenovo.thinkplus.feature.device.aiAlbum

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.aiAlbum.order.AigcAlbumAnalyzer
import lenovo.thinkplus.feature.device.aiAlbum.order.AigcAlbumOrder
import lenovo.thinkplus.feature.device.aiAlbum.utils.AigcAlbumDeviceHelper
import lenovo.thinkplus.feature.device.aigc.AiDialHistoryAdapter
import lenovo.thinkplus.feature.device.aigc.AiDialHistoryBean
import lenovo.thinkplus.feature.device.databinding.ActivityAiGcAlbumBinding

/**
 * The AI album: the AI pictures made on this phone (kept by addToAlbum), and how many album photos
 * the watch holds, asked from the watch on opening (AigcAlbumOrder, answered to AigcAlbumAnalyzer).
 * A tapped picture opens its details, where it is cropped for the watch.
 */
class AiGcAlbumActivity : BaseActivity<NoViewModel, ActivityAiGcAlbumBinding>() {

    private val mAdapter = AiDialHistoryAdapter()

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        mBinding.rvAlbum.layoutManager = GridLayoutManager(context, 3)
        mBinding.rvAlbum.adapter = mAdapter
        mAdapter.setList(getAlbum())
        mAdapter.setOnItemClickListener { _, _, position ->
            val bundle = Bundle()
            bundle.putSerializable("ai_album", mAdapter.data[position])
            Navigator.start(context, AiGcAlbumDetailsActivity::class.java, bundle)
        }
        mBinding.tvEmpty.visibility = if (mAdapter.data.isEmpty()) View.VISIBLE else View.GONE
        showMaxSize()
        AigcAlbumDeviceHelper.maxSizeData.observe(this) { showMaxSize() }
        if (ServiceManager.getDeviceService().isConnected) {
            ServiceManager.getDeviceService().sendData(AigcAlbumOrder.sendGetMaxSize())
        }
    }

    override fun onResume() {
        super.onResume()
        showMaxSize()
    }

    private fun showMaxSize() {
        mBinding.tvMaxSize.text = getString(R.string.ai_album_max_size, AigcAlbumDeviceHelper.getAiGcAlbumMaxSize())
    }

    companion object {
        private const val KEY = "ai_gc_album_list"

        init {
            ServiceManager.getDeviceService().addAnalyzer(AigcAlbumAnalyzer())
        }

        @JvmStatic
        fun getAlbum(): List<AiDialHistoryBean> {
            val json = CacheManager.getString(KEY)
            if (json.isEmpty()) return emptyList()
            return Gson().fromJson(json, object : TypeToken<List<AiDialHistoryBean>>() {}.type)
        }

        /** Keeps an AI picture (a local file path as icon) in the album, newest first. */
        @JvmStatic
        fun addToAlbum(bean: AiDialHistoryBean) {
            CacheManager.saveString(KEY, Gson().toJson(listOf(bean) + getAlbum()))
        }
    }
}
