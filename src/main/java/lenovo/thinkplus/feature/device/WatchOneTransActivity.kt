/*
 * Runs a hold-to-talk translation screen for a connected watch, with the UI on one side and the
 * shared AiOneTransHelper on the other. Touches on the speak area are gated in checkRecordState
 * and passed to RecordTouchHelper, whose callback starts or stops recording. Recording and
 * translation progress comes back through mTranCallback, which swaps the record panels and fills
 * the content text. The helper callback and the device-state listener are registered in initData
 * under the intent's mac and removed in onDestroy. Language pickers first need the view model's
 * list, loading it on demand and opening the dialog from the observer.
 */
package lenovo.thinkplus.feature.device

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.SpanUtils

import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.entity.ai.AiLanguage
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.dialog.HSSelectLTTDialog
import lenovo.thinkplus.commonui.utils.RecordTouchHelper
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.utils.Util
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ai.AiOneTransCallback
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.feature.device.databinding.ActivityWatchOneTransBinding
import lenovo.thinkplus.feature.device.viewModel.WatchOneTransViewModel
import lenovo.thinkplus.module.ai.trans.AiOneTransHelper

class WatchOneTransActivity : BaseActivity<WatchOneTransViewModel, ActivityWatchOneTransBinding>() {
    /**
     * Which label the language dialog edits: 0 is the first (source) label and 1 is the second
     * (target) label; showLangDialog reads it to pick sides.
     */
    private var mSelectLan: Int = 0
    private val mHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Taken from the "mac" intent extra, or empty when it is absent; the key for registering and
     * unregistering the helper callback and the tag set on each handled touch.
     */
    private var mac = ""
    private val mRecordHelp by lazy {
        // Type 0 starts recording; type 1 stops it, with true for buttons 2 or 3 and false for 0
        // or 4, while any other button value leaves the recording running.
        RecordTouchHelper(context) { touchType, touchBtn ->
            when (touchType) {
                0 -> {
                    AiOneTransHelper.startRecord()
                    refreshRecordUI(true)
                }
                1 -> {
                    if (touchBtn == 2 || touchBtn == 3) {
                        AiOneTransHelper.stopRecord(true)
                        refreshRecordUI(false)
                    } else if (touchBtn == 0 || touchBtn == 4) {
                        AiOneTransHelper.stopRecord(false)
                        refreshRecordUI(false)
                    }
                }
            }
        }
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack {
            finish()
        }
        refreshLangUI()
        refreshVoice()
        refreshRecordUI(false)
        // Clears any click listener so only the touch listener below handles the area; returning
        // true consumes every event.
        mBinding.speakLayout.setOnClickListener(null)
        mBinding.speakLayout.setOnTouchListener { v, event ->
            checkRecordState(v, event)
            true
        }
        mBinding.ivSoundSwap.setOnClickListener {
            // Both languages are read before the set call, so they are exchanged, not copied.
            val lang1 = AiOneTransHelper.getSourceLang()
            val lang2 = AiOneTransHelper.getTransLang()
            AiOneTransHelper.setAiLanguage(lang2, lang1)
            refreshLangUI()
        }
        mBinding.ivVoice.setOnClickListener {
            AiOneTransHelper.refreshBroadcastSwitch()
            refreshVoice()
        }
        mBinding.tvFirstLan.setOnClickListener {
            mSelectLan = 0
            // With no cached list the view model is asked to load one, and the observer in
            // addObserve opens the dialog once a non-empty list arrives.
            val langList = mViewModel.languageListLiveData.value ?: arrayListOf()
            if (langList.isNotEmpty())
                showLangDialog(langList)
            else
                mViewModel.requestLangList(21)
        }
        mBinding.tvSecondLan.setOnClickListener {
            mSelectLan = 1
            val langList = mViewModel.languageListLiveData.value ?: arrayListOf()
            if (langList.isNotEmpty())
                showLangDialog(langList)
            else
                mViewModel.requestLangList(21)
        }
    }

    override fun initData() {
        super.initData()
        mac = intent.getStringExtra("mac") ?: ""
        ServiceManager.getDeviceService().registerListener(mCallback, EventType.TYPE_DEVICE_STATE)
        AiOneTransHelper.registerCallback(mac, mTranCallback)
    }

    fun refreshRecordUI(isSpeak: Boolean) {
        // The speak button becomes INVISIBLE and keeps its space, while the record panels are GONE
        // when idle.
        mBinding.speakLayout.visibility = if (isSpeak) View.INVISIBLE else View.VISIBLE
        mBinding.recordLayout.visibility = if (isSpeak) View.VISIBLE else View.GONE
        mBinding.recordAnimateLayout.visibility = if (isSpeak) View.VISIBLE else View.GONE
        if (isSpeak) {
            mBinding.inputSpeakAnim.playAnimation()
        } else {
            mBinding.inputSpeakAnim.pauseAnimation()
        }
        // Clears the content on every call, so callers that show a result must call this before
        // writing the text.
        mBinding.tvTsContent.text = ""
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.languageListLiveData.observe(this) { list ->
            if (list.isNotEmpty()) {
                showLangDialog(list)
            }
        }
    }

    private fun refreshLangUI() {
        mBinding.tvFirstLan.text = ServiceManager.getAiService().getLanguageStr(context, AiOneTransHelper.getSourceLang())
        mBinding.tvSecondLan.text = ServiceManager.getAiService().getLanguageStr(context, AiOneTransHelper.getTransLang())
    }

    private val mTranCallback = object : AiOneTransCallback {
        override fun onRecordStart(isFromDevice: Boolean) {
            LogUtils.d(TAG, "onRecordStart")
            // Scrolls back to the top so the hint is visible after earlier long content.
            mBinding.tvTsContent.scrollTo(0, 0)
            mBinding.tvTsContent.setText(getString(R.string.sound_record_tip))
        }

        override fun onRecordCountDown(second: String) {
            mBinding.tvRecordTiming.text = second
        }

        override fun onRecordSuccess(result: String) {
            LogUtils.i(TAG, "onRecordSuccess result = $result")
            dismissLoading()
            refreshRecordUI(false)
            mBinding.tvTsContent.text = result
        }

        override fun onRecordFail(msg: String) {
            LogUtils.e(TAG, "onRecordFail msg = $msg")
            dismissLoading()
            refreshRecordUI(false)
            ToastUtils.showToast(getString(R.string.sound_record_fail))
        }

        override fun onRecordFinish() {
            LogUtils.d(TAG, "onRecordFinish")
            dismissLoading()
            refreshRecordUI(false)
        }

        override fun onEnergyLess() {
            LogUtils.d(TAG, "onEnergyLess")
            refreshRecordUI(false)
        }

        override fun onRecordTimeout() {
        }

        override fun onRefreshLanguage(sourceLan: AiLanguage, transLan: AiLanguage) {
            super.onRefreshLanguage(sourceLan, transLan)
            LogUtils.d(TAG, "onRefreshLanguage")
            refreshLangUI()
        }

        override fun onTranStart() {
            LogUtils.d(TAG, "onTranStart")
            // Queues showLoading on the main looper, so it runs after this callback returns, not
            // inline.
            mHandler.post {
                showLoading()
            }
            refreshRecordUI(false)
        }

        override fun onTranSuccess(source: String, trans: String) {
            LogUtils.d(TAG, "onTranSuccess")
            dismissLoading()
            refreshRecordUI(false)
            // Builds styled text into the view: source in grey, a blank line, then the translation
            // in a darker colour; an empty part is skipped, and create() sets the text on the
            // view.
            val span = SpanUtils.with(mBinding.tvTsContent)
            if (!TextUtils.isEmpty(source)) {
                span.append(source)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_9a9a9a))
                    .setFontSize(UIHelper.dp2px(14f))
                    .setTypeface(Typeface.DEFAULT)
                    .append("\n\n")
            }
            if (!TextUtils.isEmpty(trans)) {
                span.append(trans)
                    .setForegroundColor(ContextCompat.getColor(context, R.color.color_282828))
                    .setFontSize(UIHelper.dp2px(14f))
                    .setTypeface(Typeface.DEFAULT)
            }
            span.create()
        }

        override fun onTranFail() {
            LogUtils.e(TAG, "onTranFail")
            dismissLoading()
            refreshRecordUI(false)
            ToastUtils.showToast(getString(R.string.jacket_m_t_fail))
        }

        override fun onBroadcastSwitch() {
            super.onBroadcastSwitch()
            refreshVoice()
            mHandler.post { AiOneTransHelper.startPlayOrStopTts() }
        }
    }

    private fun checkRecordState(v: View, event: MotionEvent) {
        // Toasts appear only on ACTION_DOWN, so a rejected gesture shows one message, not one per
        // move event.
        val isAction = event.action == MotionEvent.ACTION_DOWN
        if (Util.isTelephonyCalling(context)) {
            if (isAction)
                Toast.makeText(context, getString(R.string.sound_record_telephone_tip), Toast.LENGTH_SHORT).show()
            return
        }
        if (AiOneTransHelper.isWorking()) {
            if (isAction) {
                ToastUtils.showToast(getString(R.string.ai_trans_is_work))
            }
            return
        }
        // Reads as (not recording and other work running) or (recording that came from the
        // device), since && binds tighter than ||.
        if ((!AiOneTransHelper.isRecording()) && AiOneTransHelper.isOtherWorking() || AiOneTransHelper.isRecording() && AiOneTransHelper.isFromDevice()) {
            if (isAction) {
                ToastUtils.showToast(getString(R.string.record_is_users))
            }
            return
        }
        // The parent may not intercept while the finger is down or moving, and is released on up
        // or cancel so scrolling works again afterwards.
        v.parent.requestDisallowInterceptTouchEvent(event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE)
        mRecordHelp.handlerInput(event, v.width, v.height)
        AiOneTransHelper.setCurrentTag(mac)
    }

    private fun refreshVoice() {
        mBinding.ivVoice.setImageResource(if (AiOneTransHelper.isBroadcastSwitch()) R.drawable.ic_voice else R.drawable.ic_voice_mute)
    }

    private val mCallback = OnEventListener { type, code, _ ->
        if (type == EventType.TYPE_DEVICE_STATE) {
            // Any state other than connected, including a disconnect, sends the user to the main
            // page route.
            if (code != DeviceState.STATE_CONNECTED) {
                Navigator.start(context, "/appPage/main")
            }
        }
    }

    private fun showLangDialog(langList: List<AiLanguage>) {
        var first = AiOneTransHelper.getSourceLang()
        var second = AiOneTransHelper.getTransLang()
        // The id of the language on the opposite side; for example, when the source is edited and
        // the target has id 5, the item with id 5 is disabled and never marked as mutually
        // translatable.
        val checkId = (if (mSelectLan == 0) second else first).languageId
        val checkLan = langList.firstOrNull { it.languageId == checkId }
        // Flags are written directly onto the given AiLanguage objects, the same ones held in the
        // view model's list value.
        langList.forEach {
            it.isCheck = it.languageId == (if (mSelectLan == 0) first else second).languageId
            it.isEnable = it.languageId != (if (mSelectLan == 0) second else first).languageId
            // True only when the opposite language has a non-null unMutualTranslationList that
            // lacks this id and the id differs from the opposite one; a null list makes every item
            // false.
            it.isMutualTran =
                checkLan?.unMutualTranslationList != null && !checkLan.unMutualTranslationList!!.contains(
                    it.languageId
                ) && it.languageId != checkId
        }
        HSSelectLTTDialog(context, langList, true){
            if (mSelectLan == 0) {
                first = it
            } else {
                second = it
            }
            // Only the edited side changes, and the other keeps the value read when the dialog
            // opened.
            AiOneTransHelper.setAiLanguage(first, second)
            refreshLangUI()
        }.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both registrations made in initData are undone here, so the helper keeps no callback for
        // this mac after the screen is destroyed.
        ServiceManager.getDeviceService().unregisterListener(mCallback)
        AiOneTransHelper.unregisterCallback(mac)
    }
}
