/*
 * Lets the user pick one style in a single-choice grid, enter a prompt and request dial pictures
 * from the AI service, whose results fill a second grid. Tapping a result downloads its image into
 * the app's private aigc folder, adds it to the album with the style of the request that produced
 * it, and opens the album. mResultStyle links the two halves: it is set when a request succeeds
 * and read when a result is tapped.
 */
package lenovo.thinkplus.feature.device.aigc

import androidx.recyclerview.widget.GridLayoutManager
import java.io.File
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.NoViewModel
import lenovo.thinkplus.common.base.SimpleCallback
import lenovo.thinkplus.common.network.BaseObserver
import lenovo.thinkplus.common.network.NetworkScheduler
import lenovo.thinkplus.common.network.RetrofitManager
import lenovo.thinkplus.common.network.entity.aigc.AiDialBean
import lenovo.thinkplus.common.utils.DownloadMgr
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.feature.device.R
import lenovo.thinkplus.feature.device.aiAlbum.AiGcAlbumActivity
import lenovo.thinkplus.feature.device.databinding.ActivityAiDialPlateBinding

/**
 * AI dial: pick a style, describe the dial, and the AI service draws dial pictures; a picked
 * picture is downloaded and kept in the AI album (AiGcAlbumActivity) as a local file, which the album
 * crops; the album is opened.
 */
class AiDialPlateActivity : BaseActivity<NoViewModel, ActivityAiDialPlateBinding>() {

    private val mStyleAdapter = AiDialAdapter()
    private val mResultAdapter = AiDialAdapter()
    /**
     * Style of the request whose results are on screen. It is kept apart from the live selection
     * because the user may pick another style after the results arrive.
     */
    private var mResultStyle = ""

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        // A third of the screen width, matching the three-column grids both adapters use.
        val width = resources.displayMetrics.widthPixels / 3
        mStyleAdapter.setWidth(width)
        mStyleAdapter.boolean = true
        // The first style starts selected, so style() finds a selected item as long as the string
        // array has entries.
        mStyleAdapter.setList(resources.getStringArray(R.array.ai_dial_styles).mapIndexed { i, name ->
            AiDialBean("", name).also { it.select = i == 0 }
        })
        mBinding.rvStyle.layoutManager = GridLayoutManager(context, 3)
        mBinding.rvStyle.adapter = mStyleAdapter
        mStyleAdapter.setOnItemClickListener { _, _, position ->
            mStyleAdapter.data.forEachIndexed { i, bean -> bean.select = i == position }
            mStyleAdapter.notifyDataSetChanged()
        }
        mResultAdapter.setWidth(width)
        mBinding.rvResult.layoutManager = GridLayoutManager(context, 3)
        mBinding.rvResult.adapter = mResultAdapter
        mResultAdapter.setOnItemClickListener { _, _, position ->
            val item = mResultAdapter.data[position]
            // The file is named by the last path segment of the image URL, so an icon ending in
            // /abc.png is saved as files/aigc/abc.png. The folder is created on demand.
            val path = File(filesDir, "aigc").apply { mkdirs() }.path + "/" + item.icon.substringAfterLast('/')
            showLoading()
            DownloadMgr.download(item.icon, path, object : SimpleCallback<Int>(this) {
                override fun onCallback(code: Int, t: Int) {
                    // Progress reports return early so the loading dialog stays up. Any other code
                    // ends the download, and only success adds the picture to the album.
                    if (code == DownloadMgr.STATE_PROGRESS) return
                    dismissLoading()
                    if (code == DownloadMgr.STATE_SUCCESS) {
                        // The result's name falls back to the request's style when it has none.
                        AiGcAlbumActivity.addToAlbum(AiDialHistoryBean(mResultStyle, path, item.name ?: mResultStyle))
                        Navigator.start(context, AiGcAlbumActivity::class.java)
                    }
                }
            })
        }
        mBinding.tvCreate.setOnClickListener { create() }
    }

    private fun style() = mStyleAdapter.data.first { it.select }.name ?: ""

    private fun create() {
        val prompt = mBinding.etPrompt.text.toString().trim()
        if (prompt.isEmpty()) {
            ToastUtils.showToast(R.string.ai_dial_prompt_empty)
            return
        }
        showLoading()
        val style = style()
        RetrofitManager.getInstance().apiBaiduAiGc.createAiDial(style, prompt)
            .compose(NetworkScheduler.compose())
            .subscribe(object : BaseObserver<List<AiDialBean>>() {
                override fun onSuccess(data: List<AiDialBean>) {
                    dismissLoading()
                    // Set only in onSuccess, so a failed request leaves the previous results and
                    // their style in place.
                    mResultStyle = style
                    mResultAdapter.setList(data)
                }

                override fun onFail(code: Int, msg: String) {
                    dismissLoading()
                    ToastUtils.showToast(msg)
                }
            })
    }
}
