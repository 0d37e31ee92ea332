/*
 * Runs a two-sided spoken translation screen. Each side has a language and a hold-to-speak button
 * whose touches go to HomeRecordHelper, and recognized text comes back through startTranslate.
 * Languages are kept by LanguageDataMgr and re-read by refreshLanguage after every change. The
 * conversation lives in TalkCacheMgr and talkAdapter, and each entry is saved again as its
 * translation arrives; tapping an entry plays its translation through the TTS service.
 */
package lenovo.thinkplus.feature.translate

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.base.BaseViewModel
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ai.PROJECT_ONE_TRANS
import lenovo.thinkplus.feature.translate.adapter.HomeLanguageAdapter
import lenovo.thinkplus.feature.translate.adapter.TalkAdapter
import lenovo.thinkplus.feature.translate.common.HomeRecordHelper
import lenovo.thinkplus.feature.translate.common.LanguageDataMgr
import lenovo.thinkplus.feature.translate.common.TalkCacheMgr
import lenovo.thinkplus.feature.translate.databinding.ActivityTranslateHomeBinding
import lenovo.thinkplus.feature.translate.entity.TalkEntity
import lenovo.thinkplus.module.ai.bean.TSTBean
import lenovo.thinkplus.module.ai.port.AiPortFactory

/**
 * 语音翻译：按住左/右按钮说话，识别后译成另一侧语种，对话列表可播放译文
 */
class TranslateHomeActivity : BaseActivity<BaseViewModel, ActivityTranslateHomeBinding>() {

    private val talkAdapter = TalkAdapter()
    private val languageAdapter = HomeLanguageAdapter(true)
    /**
     * Created in initViews with this activity and the binding, before the touch listeners that use
     * it are set.
     */
    private lateinit var recordHelper: HomeRecordHelper

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        super.initViews()
        recordHelper = HomeRecordHelper(this, mBinding)
        mBinding.ivBack.setOnClickListener { finish() }
        mBinding.rvTalk.layoutManager = LinearLayoutManager(this)
        mBinding.rvTalk.adapter = talkAdapter
        // Earlier conversation is loaded from TalkCacheMgr, so it remains after leaving the page.
        talkAdapter.setList(TalkCacheMgr.getTalkList())
        // Any child click on a row plays that row's translation.
        talkAdapter.setOnItemChildClickListener { _, _, position -> play(talkAdapter.data[position]) }
        mBinding.rvLanguage.layoutManager = LinearLayoutManager(this)
        mBinding.rvLanguage.adapter = languageAdapter
        languageAdapter.setList(LanguageDataMgr.languageList)
        languageAdapter.setOnItemClickListener { _, _, position -> selectLanguage(position) }
        mBinding.tvLeftLan.setOnClickListener { showLanguages(true) }
        mBinding.tvRightLan.setOnClickListener { showLanguages(false) }
        mBinding.ivSwap.setOnClickListener {
            LanguageDataMgr.swapHomeLR()
            refreshLanguage()
        }
        // The helper's return value decides whether the touch is consumed; true marks the left
        // side.
        mBinding.tvLeftSpeak.setOnTouchListener { v, event -> recordHelper.handlerTouch(v, event, true) }
        mBinding.tvRightSpeak.setOnTouchListener { v, event -> recordHelper.handlerTouch(v, event, false) }
        refreshLanguage()
    }

    private fun refreshLanguage() {
        val left = LanguageDataMgr.getHomeLeft()
        val right = LanguageDataMgr.getHomeRight()
        mBinding.tvLeftLan.text = LanguageDataMgr.getLanguageStr(left.id)
        mBinding.tvRightLan.text = LanguageDataMgr.getLanguageStr(right.id)
        mBinding.tvLeftSpeak.text = LanguageDataMgr.getSpeakLanguageStr(left.id)
        mBinding.tvRightSpeak.text = LanguageDataMgr.getSpeakLanguageStr(right.id)
    }

    private fun showLanguages(isLeft: Boolean) {
        // One adapter serves both sides, and isLeft tells selectLanguage which side is being
        // chosen; the list stays visible until a language is picked.
        languageAdapter.isLeft = isLeft
        languageAdapter.notifyDataSetChanged()
        mBinding.rvLanguage.visibility = View.VISIBLE
    }

    /**
     * 选中另一侧的语种时两侧互换
     */
    private fun selectLanguage(position: Int) {
        val entity = LanguageDataMgr.languageList[position]
        val other = if (languageAdapter.isLeft) LanguageDataMgr.getHomeRight() else LanguageDataMgr.getHomeLeft()
        // Example: left is Chinese and right is English; picking English for the left swaps them,
        // so the two sides never hold the same language.
        if (entity.id == other.id) {
            LanguageDataMgr.swapHomeLR()
        } else if (languageAdapter.isLeft) {
            LanguageDataMgr.saveHomeLeft(entity)
        } else {
            LanguageDataMgr.saveHomeRight(entity)
        }
        mBinding.rvLanguage.visibility = View.GONE
        refreshLanguage()
    }

    /**
     * 识别出的原文加入对话，经 AI 网关译成另一侧语种；失败时译文记为 "-1"
     */
    fun startTranslate(content: String, isLeft: Boolean) {
        val from = if (isLeft) LanguageDataMgr.getHomeLeft() else LanguageDataMgr.getHomeRight()
        val to = if (isLeft) LanguageDataMgr.getHomeRight() else LanguageDataMgr.getHomeLeft()
        // The entry keeps the target language code for playback and starts with no translation, so
        // play skips it until a result arrives.
        val entity = TalkEntity(System.currentTimeMillis(), content, isLeft, to.languageCode)
        talkAdapter.addData(entity)
        mBinding.rvTalk.scrollToPosition(talkAdapter.data.size - 1)
        // Saved before the request, so the spoken text is kept even if no result comes back.
        TalkCacheMgr.saveTalk(entity)
        AiPortFactory.createTSStream().start(PROJECT_ONE_TRANS, LanguageDataMgr.getLanguageID(from.languageCode),
            LanguageDataMgr.getLanguageID(to.languageCode), content, false, object : BaseCallback<TSTBean> {
                override fun callback(code: Int, t: TSTBean?) {
                    // Code 2 carries the text (missing text gives ""), -1 and -2 mark failure with
                    // "-1", and 3 marks "-1" only if no text arrived. Any other code returns
                    // before the save and refresh.
                    when (code) {
                        2 -> entity.afterStr = t?.trans_results?.text ?: ""
                        -1, -2 -> entity.afterStr = "-1"
                        3 -> if (entity.afterStr.isEmpty()) entity.afterStr = "-1"
                        else -> return
                    }
                    TalkCacheMgr.saveTalk(entity)
                    talkAdapter.notifyItemChanged(talkAdapter.data.indexOf(entity))
                }
            })
    }

    private fun play(entity: TalkEntity) {
        // Nothing plays for a pending (empty) or failed ("-1") translation.
        if (entity.afterStr.isEmpty() || entity.afterStr == "-1") return
        entity.isPlaying = true
        talkAdapter.notifyItemChanged(talkAdapter.data.indexOf(entity))
        // The entry's id, as text, is passed along with the translation and its language code.
        ServiceManager.getTtsService().playTextSocket(entity.afterStr, entity.languageCode, entity.id.toString(),
            object : BaseCallback<String> {
                override fun callback(code: Int, t: String?) {
                    // Code 0 is ignored; any other code clears the playing flag on the UI thread
                    // and redraws the row.
                    if (code == 0) return
                    runOnUiThread {
                        entity.isPlaying = false
                        talkAdapter.notifyItemChanged(talkAdapter.data.indexOf(entity))
                    }
                }
            })
    }
}
