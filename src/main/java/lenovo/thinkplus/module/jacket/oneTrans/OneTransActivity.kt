/*
 * Runs a press-and-hold voice translation screen for a connected device: touches on the speak
 * button go through a set of guards to a RecordTouchHelper, which starts, sends or cancels
 * recordings through JacketTransHelper. The helper reports progress back through mTransCallback,
 * which stores the recognized and translated strings in sourceContent and transContent and renders
 * them into the content box. Switch rows mirror and toggle the helper's translation,
 * mutual-translation, display and broadcast settings, and a floating-window switch is persisted in
 * CacheManager and gated on overlay permission and connection. mTransCallback is registered in
 * initData and removed in onDestroy, and the screen closes as soon as the device service reports a
 * state other than connected.
 */
package lenovo.thinkplus.module.jacket.oneTrans

import android.content.Intent
import android.graphics.Typeface
import android.provider.Settings
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SpanUtils
import lenovo.thinkplus.common.base.BaseActivity
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.entity.ai.AiLanguage
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.model.DeviceModel
import lenovo.thinkplus.common.utils.BleUtils
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commonui.dialog.HSSelectLTTDialog
import lenovo.thinkplus.commonui.dialog.Loading2Dialog
import lenovo.thinkplus.commonui.utils.RecordTouchHelper
import lenovo.thinkplus.commonui.utils.UIHelper
import lenovo.thinkplus.commonui.utils.Util
import lenovo.thinkplus.commonui.view.TouchAwareEditText
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ai.AiOneTransCallback
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.module.ai.trans.JacketTransHelper
import lenovo.thinkplus.module.jacket.R
import lenovo.thinkplus.module.jacket.databinding.ActivityOneTranslateBinding

class OneTransActivity : BaseActivity<OneTransViewModel, ActivityOneTranslateBinding>() {
    /**
     * Set only by onRecordTimeout. DOWN, UP and CANCEL clear it before checkRecordState tests it,
     * so while it is true only ACTION_MOVE events are dropped.
     */
    private var isTimeout = false
    /**
     * Read lazily from the "model" intent extra on first use in initViews; the cast throws if the
     * extra is absent or of another type.
     */
    private val model: DeviceModel by lazy { intent.getSerializableExtra("model") as DeviceModel }

    /**
     * The same service instance registers mCallback in initViews and unregisters it in onDestroy.
     */
    private val service = ServiceManager.getDeviceService()
    /**
     * Decides which side showLangDialog edits and which side's language it disables.
     */
    private var mSelectLan = 0  // 0选原始语言，1选翻译语言
    /**
     * Set when a recording is cancelled so onRecordFail and onTranFail skip their failure toasts;
     * onRecordStart clears it for the next recording.
     */
    var isCancelRecord = false
    /**
     * Registered for both state and write events, but only state events are acted on: any code
     * other than connected closes the screen.
     */
    private val mCallback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_DEVICE_STATE) {
                if (code != DeviceState.STATE_CONNECTED) {
                    finish()
                }
            }
        }
    }
    /**
     * Registered in a field initializer, so it exists before the activity starts. Setting
     * isChecked to true fires the windowSwitch listener, which runs its connection check and
     * stores the new state.
     */
    private val windowPermissionResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (checkWindowPermission()) {
                mBinding.windowSwitch.isChecked = true
                OneTransWindowMgr.showFloatingWindow()
            }
        }

    override fun initData() {
        super.initData()
        // Routes the helper's recording, translation and switch events to this screen; onDestroy
        // removes it again.
        JacketTransHelper.registerTranCallback(mTransCallback)
    }

    override fun initViews() {
        super.initViews()

        UIHelper.setViewSize(mBinding.statusBarLayout.statusBar, -1, UIHelper.getStatusBarHeight())
        mBinding.ivBack.setOnClickListener { finish() }

        service.registerListener(
            mCallback,
            EventType.TYPE_DEVICE_STATE,
            EventType.TYPE_DEVICE_WRITE
        )

        // The same four product ids are excluded in onWindowSwitch. The call at 93 skips only id
        // 7, so for the other three the stored window state is still applied at startup while the
        // row stays hidden.
        mBinding.windowSwitchLayout.visibility =
            if (model.productId == 7 || model.productId == 18 || model.productId == 11 || model.productId == 2) View.GONE else View.VISIBLE

        // Toggling broadcast is refused while translation is off; the icon itself changes later,
        // in onBroadcastSwitch via refreshVoice.
        mBinding.ivMenu.setOnClickListener {
            if (!JacketTransHelper.isTransSwitch()) {
                ToastUtils.showToast(getString(R.string.string_open_trans_switch))
                return@setOnClickListener
            }
            JacketTransHelper.refreshBroadcastSwitch()
        }
        // Copies the helper's current languages and switch states into the views before any
        // listener is attached.
        refreshLangUI()
        refreshVoice()
        refreshTranSwitch()
        refreshMutualTranSwitch()
        refreshDisplayTransSwitch()
        if (model.productId != 7) {
            refreshWindowSwitch()
        }

        mBinding.tvDownSpeak.isSelected = true
        // The click listener is removed and the touch listener returns true, so this view consumes
        // DOWN, MOVE and UP and every event goes to checkRecordState.
        mBinding.tvDownSpeak.setOnClickListener(null)
        mBinding.tvDownSpeak.setOnTouchListener { v, event ->
            checkRecordState(v, event)
            true
        }

        // Passes the current target as the new source and the saved source as the new target. The
        // labels are redrawn later, when the helper calls onRefreshLanguage.
        mBinding.ivSwap.setOnClickListener {
            val before = JacketTransHelper.getSourceLang()
            JacketTransHelper.setAiLanguage(JacketTransHelper.getTransLang(), before)
        }


        mBinding.tvBeforeLan.isSelected = true
        // Uses the cached language list if one is present; otherwise it requests the list, and the
        // observer in addObserve opens the dialog once the list arrives.
        mBinding.tvBeforeLan.setOnClickListener {
            mSelectLan = 0
            val value = mViewModel.languageListLiveData.value ?: arrayListOf()
            if (value.isNotEmpty()) {
                showLangDialog(value)
            } else {
                mViewModel.requestLangList(getProjectId())
            }
        }
        mBinding.tvAfterLan.isSelected = true
        mBinding.tvAfterLan.setOnClickListener {
            mSelectLan = 1
            val value = mViewModel.languageListLiveData.value ?: arrayListOf()
            if (value.isNotEmpty()) {
                showLangDialog(value)
            } else {
                mViewModel.requestLangList(getProjectId())
            }
        }
        // The guards run in order: empty text shows a toast, a failed connection check shows its
        // own toast, a busy helper shows a toast, and an ongoing recording or other work returns
        // silently.
        mBinding.tvTrans.setOnClickListener {

            if (TextUtils.isEmpty(mBinding.tvOneTransContent.text)) {
                ToastUtils.showToast(getString(R.string.tip9))
                return@setOnClickListener
            }
            if (!checkConnect()) {
                return@setOnClickListener
            }
            if (JacketTransHelper.isWorking()) {
                ToastUtils.showToast(getString(R.string.ai_trans_is_work))
                return@setOnClickListener
            }
            if (JacketTransHelper.isRecording() || JacketTransHelper.isOtherWorking()) {
                return@setOnClickListener
            }
            // Returns the box to the top so the new result is read from its first line.
            mBinding.tvOneTransContent.scrollTo(0, 0)
            // Once translated, use the raw recognized text. After a translation the box can hold the translation
            // and the "\n\n" separator, which must not be translated again.
            if (!TextUtils.isEmpty(transContent) && !TextUtils.isEmpty(sourceContent)) {
                JacketTransHelper.transferLang(sourceContent)
            } else {
                JacketTransHelper.transferLang(mBinding.tvOneTransContent.text.toString())

            }
        }
        // The isPressed filter lets only user taps reach the helper; the isChecked writes in the
        // refresh methods do not echo back.
        mBinding.transSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                JacketTransHelper.refreshTransSwitch()
            }
        }
        // Mutual translation needs the main translation switch. A tap that tries to enable it
        // while that switch is off is reverted and a toast is shown.
        mBinding.mutualTransSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked && !mBinding.transSwitch.isChecked) {
                    mBinding.mutualTransSwitch.isChecked = false
                    ToastUtils.showToast(getString(R.string.string_open_trans_switch))
                    return@setOnCheckedChangeListener
                }
                JacketTransHelper.refreshMutualTransSwitch()
            }
        }
        // Same rule as mutual translation: display mode cannot be turned on while translation is
        // off.
        mBinding.displayTransSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                if (isChecked && !mBinding.transSwitch.isChecked) {
                    mBinding.displayTransSwitch.isChecked = false
                    ToastUtils.showToast(getString(R.string.string_open_trans_switch))
                    return@setOnCheckedChangeListener
                }
                JacketTransHelper.refreshDisplayTransSwitch()
            }
        }
        // There is no isPressed check here, so programmatic changes also run this listener.
        // Reverting to false re-enters the listener with false, which stores false and refreshes
        // the helper.
        mBinding.windowSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            LogUtils.d(TAG, "windowSwitch = $isChecked")
            if (isChecked && !checkWindowPermission()) {
                mBinding.windowSwitch.isChecked = false
                requestWindowPermission()
                return@setOnCheckedChangeListener
            }
            if (isChecked && !checkConnect()) {
                mBinding.windowSwitch.isChecked = false
                return@setOnCheckedChangeListener
            }
            // Persisted under the key that refreshWindowSwitch reads back.
            CacheManager.saveBoolean("jacket_one_trans_window_switch", isChecked)
            JacketTransHelper.refreshWindowSwitch()
        }
        mBinding.tvOneTransContent.clearFocus()
        // If a recording is already running when the screen opens, the box shows the recording tip
        // instead of staying empty.
        mBinding.tvOneTransContent.setText(if (JacketTransHelper.isRecording()) getString(R.string.sound_record_tip) else "")
        mBinding.tvOneTransContent.movementMethod = ScrollingMovementMethod.getInstance()
        // While a finger is down or moving, the parent may not intercept, so the box scrolls its
        // own text. Returning false leaves normal edit-text handling in place.
        mBinding.tvOneTransContent.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE)
            false
        }
        mBinding.tvOneTransContent.setTouchListener(object :
            TouchAwareEditText.TouchListener {
            // A tap clears the box only after a translation exists. Both strings are reset, so the
            // next translate uses whatever is then typed in the box.
            override fun onTap() {
                if (!TextUtils.isEmpty(transContent)) {
                    mBinding.tvOneTransContent.setText("")
                    mBinding.tvOneTransContent.scrollTo(0, 0)
                    sourceContent = ""
                    transContent = ""
                }
            }

            override fun onScroll() {
            }
        })
    }

    override fun addObserve() {
        super.addObserve()
        // Every non-empty list that is posted opens the picker, including the list fetched after a
        // label tap.
        mViewModel.languageListLiveData.observe(this) {
            if (it.isNotEmpty()) {
                showLangDialog(it)
            }
        }
    }

    /**
     * Stops any recording with the same true flag used for cancelling, and stops text-to-speech
     * only if it is playing.
     */
    override fun onDestroy() {
        super.onDestroy()
        service.unregisterListener(mCallback)
        JacketTransHelper.stopRecord(true)
        JacketTransHelper.unregisterTranCallback(mTransCallback)
        if (ServiceManager.getAiService().isTtsPlaying()) {
            ServiceManager.getAiService().stopPlayTts()
        }
    }

    override fun showLoading() {
        super.showLoading()
        Loading2Dialog.showLoading(this)
    }

    override fun dismissLoading() {
        super.dismissLoading()
        Loading2Dialog.dismissLoading()
    }

    /**
     * Builds the picker from the current pair. The side being edited is checked, and the other
     * side is disabled so both sides cannot hold the same language. For example, when editing the
     * source with source 3 and target 5, entry 3 is checked and entry 5 is disabled. Entry 8 is
     * marked mutual unless language 5's unMutualTranslationList contains 8. If language 5 is not
     * in the list, no entry is marked mutual.
     */
    private fun showLangDialog(langList: List<AiLanguage>) {
        val before = JacketTransHelper.getSourceLang()
        val after = JacketTransHelper.getTransLang()

        var sourceLan = before
        var transLan = after
        /*未选择的语言，选择 check=false
        选择的语言，选择 check=true且enable=false
        选择的语言，在互译库里提供，换个图标 mutualTran =true*/
        //先找出哪个选项不可用
        val currentCheckedId = if (mSelectLan == 0) before.languageId else after.languageId
        val unCheckedId = if (mSelectLan == 0) after.languageId else before.languageId
        val currentCheckedLang = langList.find { it.languageId == unCheckedId }
        langList.forEach {
            it.isCheck = it.languageId == currentCheckedId
            it.isEnable = it.languageId != unCheckedId
            it.isMutualTran = currentCheckedLang?.unMutualTranslationList?.contains(it.languageId) == false && it.languageId != unCheckedId
        }
        // Only the edited side is replaced; the helper receives the full pair, and the labels
        // refresh through onRefreshLanguage.
        HSSelectLTTDialog(this, langList, true) {
            if (mSelectLan == 0) {
                sourceLan = it
            } else {
                transLan = it
            }
            JacketTransHelper.setAiLanguage(sourceLan, transLan)
        }.show()
    }

    private fun refreshVoice() {
        // The unmuted icon appears only when both broadcast and translation are on.
        mBinding.ivMenu.setImageResource(if (JacketTransHelper.isBroadcastSwitch() && JacketTransHelper.isTransSwitch()) R.drawable.ic_ja_voice else R.drawable.ic_ja_voice_mute)
    }

    private fun refreshTranSwitch() {
        mBinding.transSwitch.isChecked = JacketTransHelper.isTransSwitch()
        // The translate button is usable only while the translation switch is on.
        mBinding.tvTrans.isEnabled = JacketTransHelper.isTransSwitch()
    }

    private fun refreshMutualTranSwitch() {
        // Shown unchecked whenever translation is off, whatever the helper stores.
        mBinding.mutualTransSwitch.isChecked =
            if (JacketTransHelper.isTransSwitch()) JacketTransHelper.isMutualTransSwitch() else false
    }

    private fun refreshDisplayTransSwitch() {
        mBinding.displayTransSwitch.isChecked =
            if (JacketTransHelper.isTransSwitch()) JacketTransHelper.isDisplayTransSwitch() else false
    }

    private fun refreshWindowSwitch() {
        // Applies the cached value both to the switch and to the floating window, so the two stay
        // in step.
        val windowSwitch = CacheManager.getBoolean("jacket_one_trans_window_switch")
        mBinding.windowSwitch.isChecked = windowSwitch
        if (windowSwitch) {
            OneTransWindowMgr.showFloatingWindow()
        } else {
            OneTransWindowMgr.removeFloatingWindow()
        }
    }

    private fun refreshLangUI() {
        mBinding.tvBeforeLan.text = ServiceManager.getAiService().getLanguageStr(this, JacketTransHelper.getSourceLang())
        mBinding.tvAfterLan.text = ServiceManager.getAiService().getLanguageStr(this, JacketTransHelper.getTransLang())
    }


    /**
     * Created on first touch. Action 0 resets the UI and starts recording. Action 1 with event
     * type 2 or 3 cancels the recording and marks it cancelled, and event type 0 or 4 sends it.
     * Any other event type does nothing.
     */
    private val mRecordHelp by lazy {
        RecordTouchHelper(
            this
        ) { action, eventType ->
            if (action == 0) {
                //开始录音
                refreshRecordUI(true)
                JacketTransHelper.startRecord()
            } else if (action == 1) {
                //停止录音
                if (eventType == 2 || eventType == 3) {
                    //取消录音
                    isCancelRecord = true
                    LogUtils.i(TAG, "type1: $eventType")
                    refreshRecordUI(false)
                    JacketTransHelper.stopRecord(true)
                } else if (eventType == 0 || eventType == 4) {
                    //发送录音
                    LogUtils.i(TAG, "type2: $eventType")
                    refreshRecordUI(false)
                    JacketTransHelper.stopRecord(false)
                }
            }
        }
    }

    /**
     * Besides toggling the speak views and animation, it always empties the box and both strings.
     * Callers that keep a result, such as onRecordSuccess, must assign it after this call.
     */
    fun refreshRecordUI(isSpeak: Boolean) {
        mBinding.tvDownSpeak.visibility = if (isSpeak) View.INVISIBLE else View.VISIBLE
        mBinding.tvUpSpeak.visibility = if (isSpeak) View.VISIBLE else View.GONE
        mBinding.inputSpeakTipsView.visibility = if (!isSpeak) View.GONE else View.VISIBLE
        if (isSpeak) {
            mBinding.ivLoading.playAnimation()
        } else {
            mBinding.ivLoading.pauseAnimation()
        }
        mBinding.tvOneTransContent.isEnabled = true
        mBinding.tvOneTransContent.setText("")
        mBinding.tvOneTransContent.clearFocus()
        sourceContent = ""
        transContent = ""
    }

    /**
     * None of the guards below lets the event reach mRecordHelp. They show their toasts only on
     * DOWN, so a single gesture produces at most one toast.
     */
    private fun checkRecordState(v: View, motionEvent: MotionEvent) {

        val isDown = motionEvent.action == MotionEvent.ACTION_DOWN
        if (isDown || motionEvent.action == MotionEvent.ACTION_UP || motionEvent.action == MotionEvent.ACTION_CANCEL) {
            isTimeout = false
        }
        if (isTimeout) {
            return
        }
        if (Util.isTelephonyCalling(this)) {
            // Both branches return Unit; the telephone toast is shown only for DOWN.
            return if (isDown) {
                Toast.makeText(
                    this,
                    getString(R.string.sound_record_telephone_tip),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Unit
            }

        }
        // Passes the real action so the connection toasts also fire only on DOWN.
        if (!checkConnect(motionEvent.action)) {
            return
        }
        if (JacketTransHelper.isWorking()) {
            if (isDown) {
                ToastUtils.showToast(getString(R.string.ai_trans_is_work))
            }
            return
        }
        // A recording started from the device blocks touch recording here.
        if (JacketTransHelper.isRecording() && JacketTransHelper.isFromDevice) {
            if (isDown) {
                ToastUtils.showToast(getString(R.string.record_is_users))
            }
            return
        }
        // Blocks while the helper is busy with other work and nothing is being recorded.
        if (!JacketTransHelper.isRecording() && JacketTransHelper.isOtherWorking()) {
            if (isDown) {
                ToastUtils.showToast(getString(R.string.record_is_users))
            }
            return
        }
        // Holding the button keeps scrolling parents from taking over the gesture before UP or
        // CANCEL arrives.
        v.parent.requestDisallowInterceptTouchEvent(motionEvent.action == MotionEvent.ACTION_DOWN || motionEvent.action == MotionEvent.ACTION_MOVE)
        mRecordHelp.handlerInput(motionEvent, v.width, v.height)
    }

    /**
     * The default action 0 equals ACTION_DOWN, so callers that pass no action, such as the
     * translate button and window switch, always get the toasts.
     */
    private fun checkConnect(action: Int = 0): Boolean {
        val isDown = action == MotionEvent.ACTION_DOWN
        if (!BleUtils.isBlueEnable()) {
            if (isDown) {
                ToastUtils.showToast(getString(R.string.tip25))
            }
            return false
        }
        if (ServiceManager.getDeviceService().getConnectedDevice() == null) {
            if (isDown) {
                ToastUtils.showToast(getString(R.string.connect_tip))
            }
            return false
        }
        return true
    }

    /**
     * Both are written on the UI thread by the callbacks and cleared by refreshRecordUI and onTap.
     * Translate reuses sourceContent only when both are non-empty.
     */
    private var sourceContent = ""
    private var transContent = ""
    /**
     * Recording and translation callbacks wrap their view updates in runOnUiThread. The switch and
     * language callbacks update views directly.
     */
    private val mTransCallback = object : AiOneTransCallback {
        override fun onEnergyLess() {
            LogUtils.d(TAG, "onEnergyLess")
        }

        override fun onRecordStart(isFromDevice: Boolean) {
            LogUtils.d(TAG, "onRecordStart")
            isCancelRecord = false
            runOnUiThread {
                mBinding.tvOneTransContent.setText(getString(R.string.sound_record_tip))
            }
        }

        // refreshRecordUI clears the strings first, then the recognized text is stored and shown,
        // ready for the translate button.
        override fun onRecordSuccess(result: String) {
            super.onRecordSuccess(result)
            LogUtils.d(TAG, "onRecordSuccess")
            runOnUiThread {
                refreshRecordUI(false)
                sourceContent = result
                mBinding.tvOneTransContent.setText(result)
            }
        }

        // The failure toast is suppressed for a cancelled recording, but the UI is reset either
        // way.
        override fun onRecordFail(msg: String) {
            LogUtils.e(TAG, "onRecordFail msg = $msg")
            if (!isCancelRecord) {
                ToastUtils.showToast(getString(R.string.sound_record_fail))
            }
            runOnUiThread {
                refreshRecordUI(false)
            }
        }

        override fun onRecordTimeout() {
            //重置防重复触发录音
            isTimeout = true
        }

        override fun onRecordFinish() {
            LogUtils.d(TAG, "onRecordFinish")
            runOnUiThread {
                refreshRecordUI(false)
            }
        }

        // Disables the box and shows progress text; refreshTransContent re-enables it when the
        // result arrives.
        override fun onTranStart() {
            LogUtils.d(TAG, "onTranStart")
            runOnUiThread {
                refreshRecordUI(false)
                mBinding.tvOneTransContent.isEnabled = false
                mBinding.tvOneTransContent.setText(getString(R.string.trans_progress_ing))
            }
        }

        override fun onTranSuccess(source: String, trans: String) {
            LogUtils.d(TAG, "onTranSuccess")
            runOnUiThread {
                sourceContent = source
                transContent = trans
                refreshTransContent()
            }
        }

        override fun onTranFail() {
            LogUtils.e(TAG, "onTranFail")
            runOnUiThread {
                if (!isCancelRecord) {
                    ToastUtils.showToast(getString(R.string.jacket_m_t_fail))
                }
                refreshRecordUI(false)
            }
        }

        override fun onRecordCountDown(second: String) {
            LogUtils.d(TAG, "onRecordCountDown = $second")
            runOnUiThread {
                mBinding.tvDuration.text = second
            }
        }

        // Re-renders because the translation switch decides whether the translated part is shown.
        override fun onTransSwitch() {
            super.onTransSwitch()
            refreshTranSwitch()
            refreshTransContent()
        }

        override fun onMutualTransSwitch() {
            super.onMutualTransSwitch()
            refreshMutualTranSwitch()
        }

        // Re-renders because display mode decides whether the source part is shown.
        override fun onDisplayTransSwitch() {
            super.onDisplayTransSwitch()
            refreshDisplayTransSwitch()
            refreshTransContent()
        }

        override fun onBroadcastSwitch() {
            super.onBroadcastSwitch()
            refreshVoice()
        }

        // The same four ids that hide the window row in initViews.
        override fun onWindowSwitch() {
            super.onWindowSwitch()
            model.apply {
                if (productId != 7 && productId != 18 && productId != 11 && productId != 2) {
                    refreshWindowSwitch()
                }
            }
        }

        override fun onRefreshLanguage(sourceLan: AiLanguage, transLan: AiLanguage) {
            super.onRefreshLanguage(sourceLan, transLan)
            refreshLangUI()
        }
    }

    /**
     * With both strings empty the box is left blank. Otherwise the source is shown in grey,
     * followed by a blank line, when display mode or translation is off. The translation is shown
     * only when translation is on. So translation on with display on shows the translation alone;
     * translation on with display off shows source, "\n\n", then translation; translation off
     * shows only the source.
     */
    private fun refreshTransContent() {
        mBinding.tvOneTransContent.isEnabled = true
        mBinding.tvOneTransContent.setText("")
        if (TextUtils.isEmpty(sourceContent) && TextUtils.isEmpty(transContent)) {
            return
        }
        SpanUtils.with(mBinding.tvOneTransContent).apply {
            if ((!JacketTransHelper.isDisplayTransSwitch() || !JacketTransHelper.isTransSwitch()) && !TextUtils.isEmpty(
                    sourceContent
                )
            ) {
                append(sourceContent).setForegroundColor(
                    ContextCompat.getColor(
                        this@OneTransActivity,
                        lenovo.thinkplus.commonui.R.color.color_9a9a9a
                    )
                ).setFontSize(UIHelper.dp2px(14f)).setTypeface(Typeface.DEFAULT)
                append("\n\n")
            }
            if (JacketTransHelper.isTransSwitch() && !TextUtils.isEmpty(transContent)) {
                append(transContent).setForegroundColor(
                    ContextCompat.getColor(
                        this@OneTransActivity,
                        R.color.color_282828
                    )
                ).setFontSize(UIHelper.dp2px(14f)).setTypeface(Typeface.DEFAULT)
            }
            // create() builds the span and writes it into the bound text view.
            create()
        }
    }

    /**
     * Settings.canDrawOverlays needs API level 23 or higher.
     */
    private fun checkWindowPermission() = Settings.canDrawOverlays(this)

    private fun requestWindowPermission() {
        // Opens the system overlay settings; the result is handled by
        // windowPermissionResultLauncher.
        windowPermissionResultLauncher.launch(Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"))
    }

    private fun getProjectId(): Int {
        // A constant 1 is passed to requestLangList by both language labels.
        return 1
    }
}
