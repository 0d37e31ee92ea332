/*
 * Implements the TTS service along two paths. playText queues text for a SpeechSynthesizer;
 * textArray and callbackArray are parallel queues whose heads belong to the utterance being
 * spoken, and the listener pops both heads on completion or pause. playTextSocket and
 * releaseTextSocket drive AliAsrMgr and TtsManager instead, picking one by language code.
 * Recognition and lfaStart calls pass straight through to AsrManger and LfaMgr.
 */
package lenovo.thinkplus.module.tts

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.CollectionUtils
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SpeechUtility
import com.iflytek.cloud.SynthesizerListener
import java.io.File
import java.security.SignatureException
import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.storage.CacheManager
import lenovo.thinkplus.commponent.api.AsrCallback
import lenovo.thinkplus.commponent.api.TtsService
import lenovo.thinkplus.module.tts.ali.AliAsrMgr
import lenovo.thinkplus.module.tts.asr.AsrManger
import lenovo.thinkplus.module.tts.lfa.LfaMgr
import lenovo.thinkplus.module.tts.socket.TtsManager

class TtsServiceImpl : TtsService {

    private var mTts: SpeechSynthesizer? = null
    private val TAG = "TtsServiceImpl"
    /**
     * Pending texts, oldest first; index 0 is the one being spoken. It is added to, popped and
     * cleared together with callbackArray, so both keep the same length.
     */
    private val textArray = ArrayList<String>()
    /**
     * For each queued text, whether callback should be told when it finishes.
     */
    private val callbackArray = ArrayList<Boolean>()

    private var callback: BaseCallback<Boolean>? = null

    // 监听
    private val listener = object : SynthesizerListener {
        override fun onCompleted(p0: SpeechError?) {
            if(p0 != null) {
                LogUtils.e(TAG, "TTS error = $p0" )
            }
            // An error is logged but still counts as completion. Example: texts [a, b] with flags
            // [true, false]: finishing a calls back (0, true) once, then b starts; finishing b
            // calls back nothing and the queue is empty.
            if (CollectionUtils.isNotEmpty(callbackArray)) {
                if(callbackArray[0]) callback?.callback(0, true)
                callbackArray.removeAt(0)
            }
            if (CollectionUtils.isNotEmpty(textArray)) textArray.removeAt(0)
            if(textArray.size > 0 && mTts != null) startPlayText(mTts!!)
        }

        override fun onSpeakProgress(p0: Int, p1: Int, p2: Int) {}

        override fun onBufferProgress(p0: Int, p1: Int, p2: Int, p3: String?) {}

        override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {}

        override fun onSpeakBegin() {}

        override fun onSpeakResumed() {}

        override fun onSpeakPaused() {
            // A pause drops the current entry and stops speaking without a callback or starting
            // the next text, so remaining texts wait until the next playText call starts the new
            // head.
            if (CollectionUtils.isNotEmpty(callbackArray)) callbackArray.removeAt(0)
            if (CollectionUtils.isNotEmpty(textArray)) textArray.removeAt(0)
            mTts?.stopSpeaking()
        }
    }


    override fun init(context: Context) {
        SpeechUtility.createUtility(context, "appid${CacheManager.getString("ttsId")}");
        // Voice parameters are set only when the init callback reports code 0; otherwise only the
        // failure code is logged.
        mTts = SpeechSynthesizer.createSynthesizer(context) { code ->
            if (code != 0) {
                LogUtils.i(TAG, "init fail: code: $code" )
            } else {
                LogUtils.i(TAG, "init success" )
                mTts!!.apply {
                    this.setParameter("engine_type", "cloud");
                    this.setParameter("voice_name","xiaoyan");//设置发音人
                    this.setParameter("speed","60");//设置语速
                    this.setParameter("pitch","60");//设置音调
                    this.setParameter("volume","100");//设置音量，范围0~100
                }

            }
        }
    }

    /**
     * Codes accepted by isSupportTTS; this list is separate from the mapping in
     * getRecognitionCode.
     */
    private val ttsCodeList = listOf("zh", "en", "ar", "ru", "fr")

    @Throws(SignatureException::class)
    override suspend fun lfaStart(file: File?, language: String?): String {
        return LfaMgr.start(file, language)
    }

    override fun playText(text: String, isCallback: Boolean) {
        textArray.add(text)
        callbackArray.add(isCallback)
        // While speaking, the new text just waits; the listener starts it after the current one
        // ends. If mTts is null the text stays queued and nothing plays.
        if (mTts?.isSpeaking == true) return
        if (mTts != null) startPlayText(mTts!!)
    }

    override fun stopPlay() {
        AliAsrMgr.release()
        TtsManager.stop()
        mTts?.stopSpeaking()
        textArray.clear()
        callbackArray.clear()
    }

    override fun registerCallback(callback: BaseCallback<Boolean>) {
        this.callback = callback
    }

    override fun removeCallback() {
        this.callback = null
        textArray.clear()
        callbackArray.clear()
    }

    private fun startPlayText(mTts: SpeechSynthesizer) {
        mTts.startSpeaking(textArray[0], listener)
    }

    override fun startRecognition(language: String, callback: AsrCallback) {
        AsrManger.startRecognition(language, callback)
    }

    override fun isRecognitionWorking(): Boolean {
        return AsrManger.isWorking()
    }

    override fun getRecognitionCode(language: String): String {
        // The input is lowercased first, so "ZH" maps like "zh"; any unknown code falls back to
        // "zh_cn".
        return when (language.lowercase()) {
            "zh" -> "zh_cn"
            "en" -> "en_us"
            "ja" -> "ja_jp"
            "fr" -> "fr_fr"
            "ko" -> "ko_kr"
            "in" -> "hi_in"
            "bg" -> "bg_bg"
            "ar" -> "ar_il"
            "ru" -> "ru-ru"
            "de" -> "de_DE"
            "es" -> "es_es"
            "th" -> "th_TH"
            "vi" -> "vi_VN"
            "id" -> "id_ID"
            else -> "zh_cn"
        }
    }

    override fun playTextSocket(
        text: String,
        languageCode: String,
        tag: String,
        callback: BaseCallback<String>?
    ) {
        // Earlier socket playback on both engines is released first, and the callback hears (0,
        // tag) at once, before synthesis starts. "en" and "zh" go to AliAsrMgr; every other code
        // goes to TtsManager.
        TtsManager.release()
        AliAsrMgr.release()
        callback?.callback(0, tag)
        if (languageCode == "en" || languageCode == "zh") {
            AliAsrMgr.startTts(languageCode, text, callback)
        } else {
            TtsManager.startTts(text, languageCode, callback)
        }
    }

    override fun isTtsPaying(): Boolean {
        return AliAsrMgr.isPlaying() || TtsManager.isPlaying()
    }

    override fun releaseTextSocket() {
        TtsManager.release()
        AliAsrMgr.release()
    }

    override fun isSupportTTS(code: String): Boolean {
        return ttsCodeList.contains(code)
    }
}
