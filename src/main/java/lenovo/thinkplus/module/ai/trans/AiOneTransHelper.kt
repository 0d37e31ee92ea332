/*
 * Runs one speech-translation session: it records audio from the phone or from a connected device
 * over Bluetooth SCO, streams it to a recognition port, translates text through a translation
 * port, and can speak the result as TTS. Device events reach a single OnEventListener that init
 * registers, and that listener drives starting, stopping, resetting and language changes. The
 * singleton holds the session state: mDeviceType, isRecording, sourceStr, transStr and both
 * languages. Both stream ports report into transStreamCallback, which tells the callback
 * registered under currTag and, for device sessions, mirrors results to the device through
 * sendData orders.
 */
package lenovo.thinkplus.module.ai.trans

import android.Manifest
import android.content.Context
import android.text.TextUtils
import lenovo.thinkplus.common.EventMgr
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.base.SimpleCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.network.entity.ai.AiLanguage
import lenovo.thinkplus.common.permissions.PermissionsManager
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.common.storage.DeviceDao
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.common.utils.AudioFocusCallback
import lenovo.thinkplus.common.utils.AudioFocusUtils
import lenovo.thinkplus.common.utils.FileUtils
import lenovo.thinkplus.common.utils.FlowBus
import lenovo.thinkplus.common.utils.RxTimerUtil
import lenovo.thinkplus.common.utils.ScoControl
import lenovo.thinkplus.common.utils.ToastUtils
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.module.ai.AiOneTransCallback
import lenovo.thinkplus.commponent.module.ai.RecordManger
import lenovo.thinkplus.commponent.module.ble.BleOrderManager
import lenovo.thinkplus.commponent.module.device.DeviceManagerService
import lenovo.thinkplus.commponent.module.device.DeviceState
import lenovo.thinkplus.commponent.module.device.EventType
import lenovo.thinkplus.commponent.module.device.OnEventListener
import lenovo.thinkplus.commponent.module.tts.RecordAudioUtil
import lenovo.thinkplus.module.ai.AiLanguageMgr
import lenovo.thinkplus.module.ai.R
import lenovo.thinkplus.module.ai.bean.TSTBean
import lenovo.thinkplus.module.ai.port.ASRStreamPort
import lenovo.thinkplus.module.ai.port.AiPortFactory
import lenovo.thinkplus.module.ai.port.TSStreamPort

object AiOneTransHelper {

    private const val TAG = "AiOneTransHelper"

    private const val TYPE_PHONE = 0
    private const val TYPE_SOUND = 1

    /**
     * Set by realStart to TYPE_PHONE or TYPE_SOUND. Any non-zero value makes isFromDevice true,
     * and that check gates every device-facing order in this object.
     */
    private var mDeviceType = 0
    /**
     * Seconds left in the phone countdown, computed as 61 - l. realStart sets it back to 0.
     */
    var recordDuration = 0

    /**
     * Only the entry stored under currTag receives notifications. If no callback is stored for
     * that tag, every ?. call does nothing.
     */
    private val callbackMap = mutableMapOf<String, AiOneTransCallback>()
    private var currTag = ""

    fun registerCallback(tag: String, callback: AiOneTransCallback) {
        callbackMap[tag] = callback
    }

    fun unregisterCallback(tag: String) {
        callbackMap.remove(tag)
    }

    fun setCurrentTag(tag: String) {
        currTag = tag
    }

    /**
     * Both ports are created once, when the object is first used, and are shared by every session.
     */
    private val transStreamPort: ASRStreamPort = AiPortFactory.createASRStream()
    private val tsStreamPort: TSStreamPort = AiPortFactory.createTSStream()

    private val timerUtil: RxTimerUtil by lazy { RxTimerUtil() }

    /**
     * Each device record event overwrites this with its "maxNum" value. It is passed to the source
     * and translation data orders and decides the overflow flag sent with the recognized text.
     */
    private var maxLength = 500

    private var sourceStr: String = ""
    private var transStr: String = ""
    private var sourceLan = AiLanguage()
    private var transLan = AiLanguage()

    /**
     * realStart deletes this file before every recording, then gives the same path to RecordManger
     * and the recognition stream.
     */
    private val savePath = AppPath.getVoiceExternalPath() + "/record/encode.pcm"

    /**
     * Kept in CacheManager under the broadcast switch key and read back in init, where it defaults
     * to true.
     */
    private var isBroadcast = true
    private var isRecording = false

    /**
     * Must run before device events can drive the helper. It subscribes to recording, device-state
     * and language events, then loads the saved switch and the "oneTrans" languages.
     */
    fun init() {
        ServiceManager.getDeviceService().registerListener(
            callback,
            EventType.TYPE_RECORDING_OPERATE,
            EventType.TYPE_DEVICE_STATE,
            EventType.TYPE_AI_LANGUAGE
        )

        isBroadcast = CacheManager.getBoolean("sound_one_trans_broadcast_switch", true)

        sourceLan = ServiceManager.getAiService().getSourceAiLanguage("oneTrans")
        transLan = ServiceManager.getAiService().getTransAiLanguage("oneTrans")
    }

    private val callback = OnEventListener { type, code, data ->
        if (type == EventType.TYPE_RECORDING_OPERATE) {
            try {
                // The unchecked casts run inside the try block. A malformed map is therefore only
                // logged, but a failure after maxNum has been read still leaves the new maxLength
                // in place.
                val map = data as MutableMap<*, *>
                val operateKey = "type"
                val key = map[operateKey] as Int?
                if (key != 6) return@OnEventListener
                val state = map["state"] as Int
                maxLength = map["maxNum"] as Int
                operateRecord(state)
                // This runs after operateRecord, so any notifications made while the operation
                // runs go to the tag that was current before.
                setCurrentTag(DeviceDao.getLastDeviceMac())
            } catch (e: Exception) {
                LogUtils.e(TAG, "record operate err")
            }

        } else if (type == EventType.TYPE_DEVICE_STATE) {
            if (code == DeviceState.STATE_CONNECTED) {
                val device = DeviceDao.getDevice(DeviceDao.getLastDeviceMac())
                // A null device or product id 7, 11 or 12 returns early. Any other product gets
                // the language names through sendTranLanguage(false), without the id order.
                if (device == null || 7 == device.productId || 12 == device.productId || 11 == device.productId) return@OnEventListener
                LogUtils.d(TAG, "connect sound or watch")
                sendTranLanguage(false)
            } else if (code == DeviceState.STATE_CONNECT_FAIL || code == DeviceState.STATE_NO_CONNECTION) {

                // Teardown on disconnect. stopRecord is called with isFromApp = false, which
                // resets mDeviceType to phone before its isFromDevice check, so no failure orders
                // go to the lost device.
                if (isRecording) {
                    stopRecord(true, isFromApp = false)
                }
                if (transStreamPort.isWorking()) {
                    transStreamPort.stop(true)
                }
                if (tsStreamPort.isWorking()) {
                    tsStreamPort.stop(true)
                }
                if (ServiceManager.getAiService().isTtsPlaying()) {
                    ServiceManager.getAiService().stopPlayTts()
                }
            }
        } else if (type == EventType.TYPE_AI_LANGUAGE) {
            if (data != null) {
                // The first item of the Triple is an int type, and 17 is ignored. If both
                // languages are present they are applied and saved; otherwise the current pair is
                // sent to the device again.
                val dataTriple = data as Triple<*, *, *>
                val type = dataTriple.first as Int
                if (type == 17) return@OnEventListener
                if (dataTriple.second != null && dataTriple.third != null) {
                    setAiLanguage(dataTriple.second as AiLanguage, dataTriple.third as AiLanguage)
                } else {
                    LogUtils.i(TAG, "sendTranLanguage")
                    sendTranLanguage()
                }
            }
        }
    }

    private fun operateRecord(state: Int) {
        LogUtils.d(TAG, "operateRecord state = $state")
        // State 0 starts a device session. State 1 stops it without reset. State 2 discards the
        // recording and starts again. State 3 resets with isFromApp = false, which also returns
        // mDeviceType to phone.
        when (state) {
            0 -> {
                startRecord(TYPE_SOUND)
            }
            1 -> {
                stopRecord(false)
            }
            2 -> {
                RecordManger.resetRecord()
                // Clearing the flag removes isRecording() from the busy check in startRecord.
                // isWorking() and isOtherWorking() can still reject the restart.
                isRecording = false
                startRecord(TYPE_SOUND)
            }
            3 -> {
                //录音、翻译结束
                stopRecord(true, false)
            }
        }
    }

    /**
     * 设置Ai翻译语种
     */
    fun setAiLanguage(source: AiLanguage, trans: AiLanguage) {
        LogUtils.d(TAG, "sourceLan = $source ; transLan = $trans")
        sourceLan = source
        transLan = trans
        ServiceManager.getAiService()
            .saveAiLanguage("oneTrans", sourceLan, transLan)
        sendTranLanguage()
        callbackMap[currTag]?.onRefreshLanguage(sourceLan, transLan)
    }

    fun getSourceLang(): AiLanguage {
        return sourceLan
    }

    fun getTransLang(): AiLanguage {
        return transLan
    }

    /**
     * The source and target names are always sent. isSend = false stops before the watch-service
     * order that carries both language ids, with device type 0.
     */
    fun sendTranLanguage(isSend: Boolean = true) {
        val context: Context = BaseApplication.getContext()
        val deviceService: DeviceManagerService = ServiceManager.getDeviceService()
        deviceService.sendData(
            AiTransOrder.sendSourceLan(
                AiLanguageMgr.getLanguageStr(context, sourceLan)
            )
        )
        ServiceManager.getDeviceService().sendData(
            AiTransOrder.sendTransLan(
                AiLanguageMgr.getLanguageStr(context, transLan)
            )
        )
        if (!isSend) return
        ServiceManager.getDeviceService().sendData(
            BleOrderManager.getWatchService().sendTransLangId(getDeviceType(), 0, sourceLan.languageId, transLan.languageId)
        )
    }

    fun startRecord(deviceType: Int = TYPE_PHONE) {
        LogUtils.i(TAG, "startRecord deviceType = $deviceType")
        // Without the record permission, the current callback is told first and a request is made.
        // Its onGranted does nothing, so a later grant does not start recording. Device sessions
        // also receive failure code 2.
        if (!PermissionsManager.checkPermission(Manifest.permission.RECORD_AUDIO)) {
            LogUtils.i(TAG, "handlerRecord not Permission")
            callbackMap[currTag]?.onRecordFail("handlerRecord not Permission")
            PermissionsManager.queryPermission(object : PermissionsManager.Callback {
                override fun onGranted() {

                }

                override fun onDenied() {
                    ToastUtils.showToast(BaseApplication.getContext().getString(R.string.tip37))
                }

            }, Manifest.permission.RECORD_AUDIO)
            if (deviceType == TYPE_PHONE) return
            sendFailBle(2)
            return
        }
        // Starting is refused while either port, another recorder or this helper is busy. Phone
        // callers return silently, and device callers receive code 255.
        if (isWorking() || isOtherWorking() || isRecording()) {
            LogUtils.d(TAG, "isWorking... mDeviceType = $mDeviceType")
            if (deviceType == TYPE_PHONE) return
            sendFailBle(255)
            return
        }
        realStart(deviceType)
    }

    private fun realStart(deviceType: Int = TYPE_PHONE) {
        // The flag is set first, so a second startRecord that arrives during setup fails the busy
        // check. Phone sessions get the 61-second countdown; device sessions open SCO instead.
        isRecording = true
        if (deviceType == TYPE_PHONE) {
            recordCountDown()
        } else {
            ScoControl.startBluetoothSco()
        }
        ServiceManager.getAiService().stopPlayTts()
        mDeviceType = deviceType
        sourceStr = ""
        transStr = ""
        recordDuration = 0
        callbackMap[currTag]?.onRecordStart(isFromDevice())
        val savePath = AiOneTransHelper.savePath
        FileUtils.delete(savePath)
        requestAudioFocus()
        RecordManger.startRecord(
            6,
            BaseApplication.getContext(),
            savePath
        ) type@{ state, _, data ->
            if (state == 2) return@type
            if (state == 0) {
                // the stream upload starts once, on the first callback without data
                data ?: run {
                    // The fourth argument is true only for phone sessions. The recognition results
                    // come back to transStreamCallback with code 1.
                    transStreamPort.start(getProjectId(), sourceLan.languageId.toString(),
                        transLan.languageId.toString(), !isFromDevice(), false, true,
                        savePath, transStreamCallback)
                }
                return@type
            }
            timerUtil.cancel()
            callbackMap[currTag]?.onRecordCountDown("")
            isRecording = false
            // Only a record failure also releases SCO and audio focus, stops the stream with reset
            // and, for device sessions, sends error state 1 and code 0.
            if (state == -1) {
                LogUtils.i(TAG, "handlerRecord record audio fail")
                ScoControl.stopBluetoothSco()
                abandonAudioFocus()
                callbackMap[currTag]?.onRecordFail("handlerRecord record audio fail")
                transStreamPort.stop(true)
                if (isFromDevice()) {
                    ServiceManager.getDeviceService().sendData(AiTransOrder.sendTransErrorState(1))
                    sendFailBle(0)
                }
            }
        }
    }

    /**
     * isReset = true discards the audio through RecordManger.resetRecord and
     * transStreamPort.stop(true). isReset = false ends the recording normally and passes false to
     * the stream. Device orders go out only for a reset while still in a device session.
     */
    fun stopRecord(isReset: Boolean, isFromApp: Boolean = true) {
        timerUtil.cancel()
        LogUtils.i(TAG, "stopRecord isReset: $isReset")
        callbackMap[currTag]?.onRecordCountDown("")
        callbackMap[currTag]?.onRecordFinish()
        ScoControl.stopBluetoothSco()
        if (isReset) {
            RecordManger.resetRecord()
            if (!isFromApp) mDeviceType = TYPE_PHONE
            if (isFromDevice()) {
                ServiceManager.getDeviceService().sendData(AiTransOrder.sendTransErrorState(1))
                sendFailBle(0)
            }
        } else {
            RecordManger.stopRecord()
        }
        transStreamPort.stop(isReset)
        isRecording = false
        abandonAudioFocus()
    }

    /**
     * The default takes sourceStr at call time, and null is sent as an empty string. Any TTS is
     * stopped before the translation starts, and its results arrive in transStreamCallback with
     * codes 2 and 3.
     */
    fun transferLang(content: String? = sourceStr) {
        if (ServiceManager.getAiService().isTtsPlaying()) {
            ServiceManager.getAiService().stopPlayTts()
        }
        callbackMap[currTag]?.onTranStart()
        if (isFromDevice()) {
            ServiceManager.getDeviceService().sendData(AiTransOrder.sendTransState(0))
        }
        tsStreamPort.start(getProjectId(), sourceLan.languageId.toString(), transLan.languageId.toString(),
            content ?: "", false, transStreamCallback)
    }

    /**
     * The device gets state 1 first. Then it gets error state 0 plus the data, or error state 3
     * when the result is empty. An empty result clears transStr.
     */
    private fun dealTransResult(transResult: String) {
        if (isFromDevice()) {
            ServiceManager.getDeviceService().sendData(AiTransOrder.sendTransState(1))
        }
        if (!TextUtils.isEmpty(transResult)) {
            transStr = transResult
            if (!isFromDevice()) return
            ServiceManager.getDeviceService().sendData(AiTransOrder.sendTransErrorState(0))
            ServiceManager.getDeviceService().sendData(AiTransOrder.sendTransData(transStr, maxLength))
        } else {
            transStr = ""
            callbackMap[currTag]?.onTranFail()
            if (!isFromDevice()) return
            ServiceManager.getDeviceService().sendData(AiTransOrder.sendTransErrorState(3))
        }
    }

    /**
     * Codes: -2 is low energy, -1 is failure, 1 is recognized text, 2 is translated text and 3 is
     * completion, which reports both stored strings. Device sessions get code 0 for -2, -1 and
     * empty recognized text.
     */
    private val transStreamCallback = object : SimpleCallback<TSTBean>(this) {
        override fun onCallback(code: Int, t: TSTBean?) {
            LogUtils.d(TAG, "transStreamCallback $code ; $t")
            when (code) {
                -2 -> {
                    callbackMap[currTag]?.onEnergyLess()
                    if (isFromDevice()) {
                        sendFailBle(0)
                    }
                }
                -1 -> {
                    callbackMap[currTag]?.onTranFail()
                    if (isFromDevice()) {
                        sendFailBle(0)
                    }
                }
                3 -> {
                    callbackMap[currTag]?.onTranSuccess(sourceStr, transStr)
                }
                1 -> {
                    val text = t?.asr_results?.text ?: ""
                    if (TextUtils.isEmpty(text)) {
                        callbackMap[currTag]?.onRecordFail("")
                        if (isFromDevice()) {
                            sendFailBle(0)
                        }
                    } else {
                        sourceStr = text
                        callbackMap[currTag]?.onRecordSuccess(sourceStr)
                        if (!isFromDevice()) return
                        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService()
                            .sendQuestionSteamResult(6, 1, 1, if(sourceStr.length > maxLength) 1 else 0 , sourceStr))
                        ServiceManager.getDeviceService().sendData(AiTransOrder.sendSourceData(sourceStr, maxLength))
                    }
                }
                2 -> {
                    val transResult = t?.trans_results?.text ?: ""
                    // dealTransResult runs first, so TTS reads the new transStr. An empty result
                    // clears it, and then nothing is spoken.
                    dealTransResult(transResult)
                    startPlayOrStopTts()
                }
            }
        }
    }

    fun startPlayOrStopTts() {
        LogUtils.d(TAG, "isBroadcast = $isBroadcast")
        // The play callback is set again on every call. With broadcasting off, any current
        // playback is stopped instead of starting a new one.
        ServiceManager.getAiService().setTtsPlayCallback(mTtsPlayCallback)
        if (!isBroadcast) {
            ServiceManager.getAiService().stopPlayTts()
        } else {
            if (TextUtils.isEmpty(transStr)) return
            ServiceManager.getAiService().startPlayTts(transLan.languageId.toString(), transStr, getProjectId())
        }
    }

    private val mTtsPlayCallback = object : SimpleCallback<String>(this) {
        override fun onCallback(code: Int, t: String) {
            LogUtils.i(TAG, "tts callback code = $code")
            if (!isFromDevice()) return
            // Only device sessions hear about playback. The last value is 1 for TTS codes 10 and
            // 13, and 0 for every other code.
            ServiceManager.getDeviceService().sendData(AiTransOrder.sendTtsPlayState(getDeviceType(), 0,
                if (code == 10 || code == 13) 1 else 0))
        }
    }

    fun isWorking(): Boolean {
        return transStreamPort.isWorking() || tsStreamPort.isWorking()
    }

    fun isRecording(): Boolean {
        return isRecording
    }

    fun isOtherWorking(): Boolean {
        // Covers recorders outside this helper. startRecord treats either of them as busy.
        return RecordAudioUtil.isWorking() || RecordManger.isWorking()
    }

    fun isFromDevice(): Boolean {
        return mDeviceType != TYPE_PHONE
    }

    private fun getDeviceType() = 0

    private fun getProjectId() = 30

    fun isBroadcastSwitch(): Boolean {
        return isBroadcast
    }

    fun refreshBroadcastSwitch() {
        // Each call flips the switch, saves it and notifies the current callback. The new value
        // takes effect at the next startPlayOrStopTts.
        isBroadcast = !isBroadcast
        CacheManager.saveBoolean("sound_one_trans_broadcast_switch", isBroadcast)
        callbackMap[currTag]?.onBroadcastSwitch()
    }

    private fun recordCountDown() {
        // The shown text is 61 - l seconds, and recording stops without reset once l is 1 or less.
        // For example, l = 20 shows "41s" and sets recordDuration to 41.
        timerUtil.interval(0, 61) { l ->
            callbackMap[currTag]?.onRecordCountDown("${61 - l}s")
            recordDuration = (61 - l).toInt()
            if (l <= 1) {
                stopRecord(false)
                LogUtils.d(TAG, "record timeout")
            }
        }
    }

    private val phoneBroadcastCallback = FlowBus.Callback<Int> {
        LogUtils.d(TAG, "phoneBroadcastEvent = $it ; isRecording = $isRecording")
        // A broadcast value of 1 during recording stops it. Device sessions are reset, and phone
        // sessions end normally.
        if (it == 1 && isRecording) {
            stopRecord(isFromDevice())
        }
    }

    private fun requestAudioFocus() {
        // This pairs with abandonAudioFocus, which stopRecord and the record-failure path call.
        // The object itself is the subscriber key that unsubscribe removes.
        EventMgr.getPhoneBroadcastEvent().subscribe(this, phoneBroadcastCallback)
        AudioFocusUtils.register(mAudioFocusCallback)
    }

    private fun abandonAudioFocus() {
        EventMgr.getPhoneBroadcastEvent().unsubscribe(this)
        AudioFocusUtils.unregister(mAudioFocusCallback)
    }

    private val mAudioFocusCallback = object : AudioFocusCallback {
        override fun getGainFocus() {
            LogUtils.i(TAG, "getGainFocus get audio foucus")
        }

        override fun audioFocusLoss() {
            LogUtils.i(TAG, "audioFocusLoss Loss audio foucus")
            // Losing focus ends the recording the same way as the phone broadcast event. Focus
            // loss that allows ducking is only logged.
            if(isRecording()){
                stopRecord(isFromDevice())
            }
        }

        override fun audioFocusLossCanDuck() {
            LogUtils.i(TAG, "audioFocusLossCanDuck")
        }
    }

    private fun sendFailBle(code: Int) {
        // This builds a result order of type 6 that carries the given code and empty text. The
        // codes used here are 0, 2 and 255.
        ServiceManager.getDeviceService().sendData(
            BleOrderManager.getWatchService().sendQuestionSteamResult(6, code, 0, 0, ""))
    }
}
