/*
 * Runs one-shot voice translation for the phone and a connected jacket: a record request starts a
 * capture to a PCM file, the recording callback opens a streaming ASR port with the current
 * language pair, and the shared stream callback stores the recognised and translated text and
 * forwards each stage to every registered AiOneTransCallback. Typed text takes a second path
 * through the TS stream port but reports through that same callback. Device events coming in
 * through the device service drive it: assistant key codes start, stop or swap, a jacket
 * connection pushes the language pair, and language events replace it. The switches are read from
 * CacheManager in init() and written back on every toggle. init() has to run before the device
 * events can arrive, and each realStart subscription to phone broadcast events is released again
 * by stopRecord.
 */
package lenovo.thinkplus.module.ai.trans

import android.Manifest
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.VibrateUtils
import java.io.Serializable
import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.base.SimpleCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.entity.ai.AiLanguage
import lenovo.thinkplus.common.permissions.PermissionsManager
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.common.utils.FlowBus
import lenovo.thinkplus.common.utils.RxTimerUtil
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commponent.Navigator
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ai.AiOneTransCallback
import lenovo.thinkplus.commponent.module.ai.RecordManger
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.commponent.module.tts.RecordAudioUtil
import lenovo.thinkplus.module.ai.R
import lenovo.thinkplus.module.ai.bean.TSTBean
import lenovo.thinkplus.module.ai.port.ASRStreamPort
import lenovo.thinkplus.module.ai.port.AiPortFactory
import lenovo.thinkplus.module.ai.port.TSStreamPort

/**
 * A singleton, so the recording flags, the last texts, the language pair and the switches are one
 * shared state for every screen that registers a callback.
 */
@SuppressLint("CheckResult")
object JacketTransHelper {
    /**
     * Every notification loops over this list in the order callbacks were added, and
     * registerTranCallback keeps entries unique.
     */
    var mCallbacks: MutableList<AiOneTransCallback> = mutableListOf()
    private val mClipboardManager: ClipboardManager by lazy { Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager }

    /**
     * Only transferLang sets this, and isWorking() asks the stream ports, not this field.
     */
    private var isWorking = false

    /**
     * Set at the start of realStart and cleared at the end of stopRecord, so a second record
     * request during a capture is rejected.
     */
    private var isRecording = false

    /**
     * True for any source other than the phone key, so for TYPE_JACKET as well; stopRecord gets it
     * as the reset flag when a phone broadcast interrupts.
     */
    val isFromDevice get() = mDeviceType != TYPE_PHONE
    private var mDeviceType = TYPE_PHONE

    private const val TAG = "JacketTransHelper"

    private const val TYPE_PHONE = 0 //手机按键
    private const val TYPE_JACKET = 2 //智能冲锋衣

    /**
     * One ASR port for the life of the object; stop() is called on it again on every stopRecord.
     */
    private var transStreamPort: ASRStreamPort = AiPortFactory.createASRStream()

    private var tsStreamPort: TSStreamPort = AiPortFactory.createTSStream()

    /**
     * The value 30 tags the stream requests and the TTS playback, and it filters TYPE_AI_LANGUAGE
     * events in the device listener.
     */
    private fun getProjectId(): Int {
        return 30
    }

    private val timerUtil: RxTimerUtil by lazy {
        RxTimerUtil()
    }

    /**
     * Filled by the ASR result (or by transferLang) and by the translation result, then reported
     * together when the stream finishes; realStart empties both.
     */
    private var sourceStr = ""
    private var transStr = ""

    private var sourceLan = AiLanguage()
    private var transLan = AiLanguage()

    private var isBroadcast = true   //是否播放自动播放
    private var mTransSwitch = true  //翻译功能是否开启
    private var
            mDisplayTransSwitch = true //显示翻译是否开启
    private var mMutualTransSwitch = false //互译是否开启

    /**
     * Each recording overwrites this same file, because realStart deletes it first and hands its
     * path to both the recorder and the ASR stream.
     */
    private val savePath = AppPath.getVoiceExternalPath().toString() + "/record/encode.pcm"

    /**
     * Registers the device listener for the three event types and loads the saved switches and the
     * saved "oneTrans" language pair; before this runs the switches hold the defaults declared
     * above.
     */
    fun init() {
        ServiceManager.getDeviceService()
            .registerListener(this.callback, EventType.TYPE_BLUETOOTH_ASSISTANT_KEY,
                EventType.TYPE_DEVICE_STATE, EventType.TYPE_AI_LANGUAGE)

        mTransSwitch =
            CacheManager.getBoolean("jacket_one_trans_switch",
                true)
        isBroadcast =
            CacheManager.getBoolean("one_trans_broadcast_switch",
                true)
        mDisplayTransSwitch =
            CacheManager.getBoolean("jacket_one_trans_display_switch",
                true)
        mMutualTransSwitch = CacheManager.getBoolean("jacket_one_trans_mutual_trans_switch",
            true);

        // Replaces the empty AiLanguage defaults, so the first sendTranLanguage or stream start
        // after init uses the saved ids.
        sourceLan = ServiceManager.getAiService().getSourceAiLanguage("oneTrans")
        transLan = ServiceManager.getAiService().getTransAiLanguage("oneTrans")
    }

    /**
     * Saves the pair under "oneTrans", sends it to the device over BLE, and tells every callback,
     * in that order; the device listener calls this too when a language event carries the matching
     * project id.
     */
    fun setAiLanguage(source: AiLanguage, trans: AiLanguage) {
        LogUtils.d(TAG, "sourceLan = $source ; transLan = $trans")
        this.sourceLan = source
        this.transLan = trans
        ServiceManager.getAiService().saveAiLanguage("oneTrans", sourceLan, transLan)
        sendTranLanguage()
        mCallbacks.forEach {
            it.onRefreshLanguage(this.sourceLan, this.transLan)
        }
    }

    fun getSourceLang(): AiLanguage {
        return sourceLan
    }

    fun getTransLang(): AiLanguage {
        return transLan
    }

    /**
     * Entry point for phone and jacket. Without RECORD_AUDIO it reports onRecordFail and asks for
     * the permission, but a grant only logs, so the user has to trigger recording again.
     */
    fun startRecord(deviceType: Int = TYPE_PHONE) {
        LogUtils.i(TAG, "startRecord deviceType = $deviceType")
        if (!PermissionsManager.checkPermission(Manifest.permission.RECORD_AUDIO)) {
            LogUtils.i(TAG, "handlerRecord not Permission")
            mCallbacks.forEach {
                it.onRecordFail("handlerRecord not Permission")
            }
            PermissionsManager.queryPermission(object : PermissionsManager.Callback {
                override fun onGranted() {
                    LogUtils.i(TAG, "record permission granted")
                }

                override fun onDenied() {
                    LogUtils.i(TAG, "record permission denied")
                }
            }, Manifest.permission.RECORD_AUDIO)
            return
        }
        // Rejects the request while a stream port, another recorder or this helper is busy, which
        // also stops a jacket key press from restarting a capture that is running.
        if (isWorking() || isOtherWorking() || isRecording()) {
            LogUtils.d(TAG, "isWorking... mDeviceType = $mDeviceType")
            return
        }

        // Opens the translation page before recording so the page can register its callback in
        // time for onRecordStart.
        openPage()

        realStart(deviceType)

    }

    /**
     * The order matters: the flag and countdown come first, TTS is stopped before capture, and
     * mDeviceType is stored before onRecordStart so that isFromDevice already shows the new
     * source.
     */
    private fun realStart(deviceType: Int = TYPE_PHONE) {
        this.isRecording = true
        recordCountDown()
        ServiceManager.getAiService().stopPlayTts()
        this.mDeviceType = deviceType
        sourceStr = ""
        transStr = ""
        mCallbacks.forEach {
            it.onRecordStart(isFromDevice)
        }

        // Clears out the previous capture so the new recording starts from an empty file.
        FileUtils.delete(savePath)
        // Subscribes to phone broadcast events so an incoming broadcast of 1 can end this
        // recording; abandonAudioFocus in stopRecord undoes this.
        requestAudioFocus()

        // Record type 6 is the value the assistant key 4 branch checks before it stops a
        // recording. The callback starts the ASR stream only when its data argument is null, and
        // passes a stop flag that is true only for state -1.
        RecordManger.startRecord(6,
            BaseApplication.getContext(),
            savePath) { state, _, data ->
            LogUtils.d(TAG, "record state = $state")
            when (state) {
                // recording started: open the recognition stream
                0 -> data ?: transStreamPort.start(getProjectId(),
                    sourceLan.languageId.toString(),
                    transLan.languageId.toString(),
                    mTransSwitch, false, mMutualTransSwitch,
                    savePath,
                    transStreamCallback)
                // recording ended
                1, -1 -> transStreamPort.stop(state == -1)
            }
        }

        // A short vibration confirms the start only when the jacket key triggered it.
        if (mDeviceType == TYPE_JACKET) {
            VibrateUtils.vibrate(300)
        }
    }

    /**
     * A reset goes to RecordManger.resetRecord and to the ASR port as stop(true), otherwise a
     * normal stop; both paths clear the countdown label, tell callbacks the recording finished,
     * and drop the broadcast subscription.
     */
    fun stopRecord(isReset: Boolean) {
        timerUtil.cancel()
        mCallbacks.forEach {
            it.onRecordCountDown("")
        }
        LogUtils.i(TAG, "stopRecord isReset: $isReset")
        mCallbacks.forEach {
            it.onRecordFinish()
        }
        if (isReset) {
            RecordManger.resetRecord()
        } else {
            RecordManger.stopRecord()
        }

        // The stream is stopped here even though the recorder callback may also stop it on state 1
        // or -1, so the port may get stop() twice.
        transStreamPort.stop(isReset)
        this.isRecording = false

        abandonAudioFocus()
    }

    /**
     * Shared by the ASR and the text translation ports. The codes run 0 start, 1 recognised text,
     * 2 translated text, 3 end, and negative codes are failures, so onTranSuccess gets whatever
     * sourceStr and transStr hold at code 3.
     */
    private val transStreamCallback =
        object : SimpleCallback<TSTBean>(this) {
            override fun onCallback(code: Int, t: TSTBean?) {
                LogUtils.d(TAG, "transStreamCallback $code ; $t")
                when (code) {
                    // voice energy too low
                    -2 -> {
                        mCallbacks.forEach {
                            it.onEnergyLess()
                        }
                    }

                    -1 -> {
                        mCallbacks.forEach {
                            it.onTranFail()
                        }
                    }

                    0 -> {
                        mCallbacks.forEach {
                            it.onTranStart()
                        }
                    }

                    // speech recognition result
                    1 -> {
                        // An empty or missing recognition is reported as a record failure and
                        // leaves sourceStr empty.
                        val str: String = t?.asr_results?.text ?: ""
                        if (TextUtils.isEmpty(str)) {
                            mCallbacks.forEach {
                                it.onRecordFail("")
                            }
                        } else {
                            sourceStr = str
                            mCallbacks.forEach {
                                it.onRecordSuccess(str)
                            }
                        }
                    }

                    // translation result
                    2 -> {
                        val str = t?.trans_results?.text ?: ""

                        if (TextUtils.isEmpty(str)) {
                            mCallbacks.forEach {
                                it.onTranFail()
                            }
                        } else {
                            transStr = str
                            // Speech plays only when auto broadcast and translation are both on,
                            // in the target language id the result carries.
                            if (isBroadcast && mTransSwitch) {
                                ServiceManager.getAiService()
                                    .startPlayTts(t?.to_lang_id.toString(), transStr, getProjectId())
                            }
                            // Copying happens on every non-empty translation, but copyContent
                            // returns at once unless the floating window switch is saved as on.
                            copyContent(sourceStr, transStr)
                        }
                    }

                    // stream finished
                    3 -> {
                        mCallbacks.forEach {
                            it.onTranSuccess(sourceStr, transStr)
                        }
                    }
                }
            }
        }

    /**
     * Translates typed text through the TS port without recording; empty input is ignored before
     * any callback fires. The result comes back through transStreamCallback as codes 2 and 3.
     */
    fun transferLang(content: String) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        mCallbacks.forEach {
            it.onTranStart()
        }
        isWorking = true
        sourceStr = content

        tsStreamPort.start(getProjectId(),
            sourceLan.languageId.toString(),
            transLan.languageId.toString(),
            content,
            false,
            transStreamCallback)

    }

    /**
     * Asks both stream ports, so text translation running on its own also blocks startRecord.
     */
    fun isWorking(): Boolean {
        return transStreamPort.isWorking() || tsStreamPort.isWorking()
    }

    fun isRecording(): Boolean {
        return isRecording
    }

    fun isOtherWorking(): Boolean {
        return RecordAudioUtil.isWorking() || RecordManger.isWorking()
    }

    /**
     * Only a value of 1 during a recording stops it, with a reset for device recordings and a
     * normal stop for phone ones.
     */
    private val phoneBroadcastCallback =
        object : FlowBus.Callback<Int> {
            override fun onAction(t: Int) {
                LogUtils.d(TAG, "phoneBroadcastEvent = $t ; isRecording = ${isRecording()}")
                if (t == 1 && isRecording()) {
                    stopRecord(isFromDevice)
                }
            }
        }

    /**
     * Shows a label of time + 1 - count each tick, so a count of 21 shows "40s". Once count drops
     * to 1 or below, the recording stops normally, which also cancels this timer.
     */
    private fun recordCountDown() {
        val time = 60
        timerUtil.interval(0, time + 1) { count ->
            mCallbacks.forEach {
                it.onRecordCountDown("${time + 1 - count.toInt()}s")
            }
            if (count <= 1) {
                stopRecord(false)
                LogUtils.d(TAG, "record timeout")
            }
        }
    }

    /**
     * Routes the three registered event types; any other type is ignored.
     */
    private val callback =
        object : OnEventListener {
            override fun onEvent(type: EventType, code: Int, data: Any?) {
                when (type) {
                    EventType.TYPE_BLUETOOTH_ASSISTANT_KEY -> dealBluetoothAssistantKey(code)
                    EventType.TYPE_DEVICE_STATE -> {
                        when (code) {
                            DeviceState.STATE_CONNECTED -> {
                                // On a connection it looks up the last device, and only a model
                                // with productId 4 gets the current language pair.
                                val deviceMac = DeviceDao.getLastDeviceMac()
                                val deviceModel =
                                    DeviceDao.getDevice(deviceMac)
                                if (deviceModel != null && 4 == deviceModel.productId) {
                                    LogUtils.d(TAG, "connect jacket")
                                    sendTranLanguage()
                                }
                            }
                        }
                    }

                    EventType.TYPE_AI_LANGUAGE -> {
                        data?.let {
                            // The data is read as (projectId, source, target); a Triple for
                            // another project is ignored, and different types in it would throw a
                            // ClassCastException out of onEvent.
                            val triple = it as Triple<*, *, *>
                            if ((triple.first as Number).toInt() != getProjectId()) {
                                return
                            }
                            setAiLanguage(triple.second as AiLanguage,
                                triple.third as AiLanguage)
                        }
                    }
                    else -> {
                    }
                }
            }
        }

    /**
     * Pages add themselves here, and nothing is removed until unregisterTranCallback is called
     * with the same instance.
     */
    fun registerTranCallback(callback: AiOneTransCallback) {
        if (!mCallbacks.contains(callback))
            mCallbacks.add(callback)
    }

    fun unregisterTranCallback(callback: AiOneTransCallback) {
        mCallbacks.remove(callback)
    }

    fun isTransSwitch(): Boolean {
        return mTransSwitch
    }

    fun isMutualTransSwitch(): Boolean {
        return mMutualTransSwitch
    }

    fun isBroadcastSwitch(): Boolean {
        return isBroadcast
    }

    fun isDisplayTransSwitch(): Boolean {
        return mDisplayTransSwitch
    }

    /**
     * Toggling translation re-notifies all four switch listeners, because copying, broadcasting
     * and the streams all read mTransSwitch together with their own switch.
     */
    fun refreshTransSwitch() {
        this.mTransSwitch = !mTransSwitch
        CacheManager.saveBoolean("jacket_one_trans_switch", mTransSwitch)
        mCallbacks.forEach {
            it.onTransSwitch()
            it.onDisplayTransSwitch()
            it.onBroadcastSwitch()
            it.onMutualTransSwitch()
        }
    }

    fun refreshMutualTransSwitch() {
        this.mMutualTransSwitch = !mMutualTransSwitch
        CacheManager.saveBoolean("jacket_one_trans_mutual_trans_switch",
            mMutualTransSwitch)
        mCallbacks.forEach {
            it.onMutualTransSwitch()
        }
    }

    fun refreshDisplayTransSwitch() {
        this.mDisplayTransSwitch = !mDisplayTransSwitch
        CacheManager.saveBoolean("jacket_one_trans_display_switch", mDisplayTransSwitch)
        mCallbacks.forEach {
            it.onDisplayTransSwitch()
        }
    }

    fun refreshBroadcastSwitch() {
        isBroadcast = !isBroadcast
        CacheManager.saveBoolean("one_trans_broadcast_switch", isBroadcast)
        mCallbacks.forEach {
            it.onBroadcastSwitch()
        }
    }

    fun refreshWindowSwitch() {
        mCallbacks.forEach {
            it.onWindowSwitch()
        }

    }

    /**
     * Owner and listener: subscribing with this ties the subscription to the singleton, so
     * unsubscribe(this) removes it.
     */
    private fun requestAudioFocus() {
        EventMgr.getPhoneBroadcastEvent()
            .subscribe(this, phoneBroadcastCallback)
    }

    private fun abandonAudioFocus() {
        EventMgr.getPhoneBroadcastEvent()
            .unsubscribe(this)
    }

    /**
     * Builds the clipboard text from the switches. With translation off, only the source is
     * copied. With translation and display both on, only the translation is copied. With display
     * off and translation on, "source\ntranslation" is copied.
     */
    @SuppressLint("CheckResult")
    private fun copyContent(sourceContent: String, transContent: String = "") {
        val floatingSwitch = CacheManager.getBoolean("jacket_one_trans_window_switch", false)
        if(!floatingSwitch) {
            return
        }
        val stringBuilder = StringBuilder()

        if (!isDisplayTransSwitch() || !isTransSwitch()) {
            stringBuilder.append(sourceContent)
        }

        if (!TextUtils.isEmpty(transContent) && isTransSwitch()) {
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                stringBuilder.append("\n")
            }
            stringBuilder.append(transContent)
        }
        val buffer = stringBuilder.toString()
        LogUtils.d(TAG, "copy buffer = $buffer")
        // From Android P (API 28) the clip is cleared directly; older versions clear it by setting
        // an empty plain-text clip first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mClipboardManager.clearPrimaryClip()
        } else {
            //重要，先赋值一个空去清空
            val mClipData = ClipData.newPlainText("", "")
            mClipboardManager.setPrimaryClip(mClipData)
        }
        val mClipData = ClipData.newPlainText(null, buffer)
        mClipboardManager.setPrimaryClip(mClipData)

        // After the clip is set, it shows the soft keyboard and sends the BLE paste command so the
        // text can be pasted where the user is typing.
        KeyboardUtils.showSoftInput()
        ServiceManager.getDeviceService()
            .sendData(BleOrderManager.getWatchService().sendContentPaste())
        ToastUtils.showToast(BaseApplication.getContext()
            .getString(R.string.string_cpoy_clipboard_tip))
    }

    /**
     * Navigates only if the translation page is not already on top and the app is in the
     * foreground, passing the last connected device model, which may be null, under "model".
     */
    private fun openPage() {
        val localClassName = ActivityUtils.getTopActivity()?.localClassName ?: ""
        LogUtils.d(TAG, "topActivity = $localClassName")
        if (!localClassName.contains("OneTransActivity")
            && AppUtils.isAppForeground()
        ) {
            val deviceMac = DeviceDao.getLastDeviceMac()
            val deviceModel =
                DeviceDao.getDevice(deviceMac)
            Navigator.start(BaseApplication.getContext(),
                "/jacket/oneTrans",
                Bundle().apply { putSerializable("model", deviceModel as Serializable?) })
        }
    }

    /**
     * Key presses are dropped entirely on the meeting and live audio/video pages, and on the
     * SimInterJacket page while RecordManger is busy; every other case is handled by code, and
     * exceptions are logged rather than thrown.
     */
    private fun dealBluetoothAssistantKey(code: Int) {
        val localClassName = ActivityUtils.getTopActivity()?.localClassName ?: ""
        LogUtils.d(TAG, "topActivity = $localClassName ; code = $code")
        val contains = localClassName.contains("OneTransActivity")
        val containsXY = localClassName.contains("JacketRobotActivity")
        val inConference = localClassName.contains("MeetRecordActivity")
        val inLiveAudio = localClassName.contains("LiveAudioActivity")
        val inLiveVideo = localClassName.contains("LiveVideoActivity")
        val inSimInterJacket = localClassName.contains("SimInterJacketActivity")
        when {
            inConference || inLiveAudio || inLiveVideo -> {
                return
            }
            inSimInterJacket -> {
                if (RecordManger.isWorking()) {
                    return
                }
            }
        }
        try {
            when (code) {
                // swap source and target language
                2 -> {
                    // Swapping works only while the translation page is on top; setAiLanguage
                    // saves and sends the swapped pair, and callbacks then get the refresh a
                    // second time.
                    if (!contains) {
                        return
                    }
                    val tempSourceLan = getSourceLang()
                    val tempTransLan = getTransLang()

                    setAiLanguage(tempTransLan, tempSourceLan)

                    mCallbacks.forEach {
                        it.onRefreshLanguage(sourceLan, transLan)
                    }
                    VibrateUtils.vibrate(300)
                }

                // start recording from the jacket
                3 -> {
                    // The key is ignored while the robot page is on top, so that page keeps the
                    // key for itself.
                    if (containsXY) {
                        LogUtils.i(TAG, "正在Ai机器人界面中...")
                        return
                    }
                    startRecord(TYPE_JACKET)
                }

                // stop the running recording
                4 -> {
                    // Stops only recordings of type -1 or 6, so a recording of another type
                    // started elsewhere keeps running.
                    if (RecordManger.isWorking() && (RecordManger.getRecordType() == -1
                                || RecordManger.getRecordType() == 6)
                    ) {
                        stopRecord(false)
                        return
                    }
                    LogUtils.d(TAG, "jacket is no working")
                }

                // reopen the translation page
                5 -> {
                    // Finishes whatever activity is on top and starts a fresh translation page
                    // with the last device model.
                    ActivityUtils.getTopActivity()?.finish()
                    val deviceMac = DeviceDao.getLastDeviceMac()
                    val deviceModel =
                        DeviceDao.getDevice(deviceMac)
                    Navigator.start(BaseApplication.getContext(),
                        "/jacket/oneTrans",
                        Bundle().apply { putSerializable("model", deviceModel as Serializable?) })
                }
                else -> {
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "bluetooth assistant err = ${e.message}")
        }
    }

    /**
     * Sends the language pair to the device over BLE, with TYPE_JACKET and 0 as the leading
     * arguments, using the current source and target ids.
     */
    fun sendTranLanguage() {
        ServiceManager.getDeviceService()
            .sendData(
                BleOrderManager.getWatchService().sendTransLangId(TYPE_JACKET, 0,
                    sourceLan.languageId,
                    transLan.languageId))
    }
}
