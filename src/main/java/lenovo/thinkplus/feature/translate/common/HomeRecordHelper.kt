/*
 * Drives the hold-to-talk voice input on the translate home screen. A press on the left or right
 * button starts audio recording, dragging outside the button toggles a cancel state, and releasing
 * inside hands the recording to speech recognition, whose text goes to activity.startTranslate
 * with the pressed side. touchState is shared by the touch handler and the recorder and
 * recognition callbacks, and every change is drawn through startRefreshRecordView. The record
 * callback starts recognition only if touchState is CONVERT when it arrives, so the release must
 * set that state first. A recording or recognition failure shows the fail panel until ivFailClose
 * resets the overlay.
 */
package lenovo.thinkplus.feature.translate.common

import android.content.res.Configuration
import android.view.MotionEvent
import android.view.View

import com.blankj.utilcode.util.ThreadUtils

import java.util.Locale

import lenovo.thinkplus.common.base.BaseCallback
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.permissions.PermissionsManager
import lenovo.thinkplus.commonui.utils.ActivityUtils
import lenovo.thinkplus.commponent.ServiceManager
import lenovo.thinkplus.commponent.api.AsrCallback
import lenovo.thinkplus.commponent.module.tts.RecordAudioUtil
import lenovo.thinkplus.feature.translate.R
import lenovo.thinkplus.feature.translate.TranslateHomeActivity
import lenovo.thinkplus.feature.translate.databinding.ActivityTranslateHomeBinding

class HomeRecordHelper(val activity: TranslateHomeActivity, val binding: ActivityTranslateHomeBinding) {

    private val TAG = "HomeRecordHelper"

    /**
     * Overlay states: touchState holds exactly one of these, and startRefreshRecordView maps each
     * one to panel visibility.
     */
    private val STATE_FAIL = -1
    private var STATE_OFF = 0
    private val STATE_RECORDING = 1
    private val STATE_CANCEL = 2
    private val STATE_CONVERT = 3

    @Volatile
    private var touchState = STATE_OFF

    /**
     * Set on each press; MOVE, UP and CANCEL return early while it is false, so a gesture that
     * began without permission never redraws or stops anything.
     */
    private var havePermissions = false

    init {
        binding.ivFailClose.setOnClickListener {
            // Closing the fail panel goes to OFF, which hides the whole voice overlay and the
            // mask.
            this.touchState = STATE_OFF
            startRefreshRecordView(touchState)
        }
        // Registering a listener makes the mask clickable, so taps on it are consumed and do not
        // reach the views beneath.
        binding.flMask.setOnClickListener {

        }
    }

    /**
     * Returns false when the microphone permission is missing and true for every other handled
     * event.
     */
    fun handlerTouch(view: View, event: MotionEvent, isLeft: Boolean): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Checked again on every press, so a permission granted since the last press takes
            // effect immediately.
            havePermissions = PermissionsManager.checkPermission(android.Manifest.permission.RECORD_AUDIO)
            if (!havePermissions) {
                // This press only asks for the permission and returns without recording; the user
                // must press again after granting it.
                PermissionsManager.queryPermission(object : PermissionsManager.Callback {
                    override fun onGranted() {

                    }

                    override fun onDenied() {

                    }
                }, android.Manifest.permission.RECORD_AUDIO)
                return false
            }
            touchState = STATE_RECORDING
            //当前语言
            val entity = if (isLeft) LanguageDataMgr.getHomeLeft() else LanguageDataMgr.getHomeRight()
            // The prompts are localized before the overlay becomes visible, so its first frame is
            // already in the pressed side's language.
            refreshRecordText(entity.languageCode)
            startRefreshRecordView(touchState)
            startRecord(isLeft)
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            if (!havePermissions) {
                return false
            }

            //检测是否到达边界
            if (event.x < 0 || event.x > view.width || event.y < 0 || event.y > view.height) {
                if (touchState == STATE_RECORDING) {
                    touchState = STATE_CANCEL
                    startRefreshRecordView(touchState)
                }
            } else {
                if (touchState == STATE_CANCEL) {
                    touchState = STATE_RECORDING
                    startRefreshRecordView(touchState)
                }
            }
        } else if (event.action == MotionEvent.ACTION_UP) {
            if (!havePermissions) {
                return false
            }

            LogUtils.i(TAG, "up stopRecord")

            // A release inside the button (RECORDING) becomes CONVERT, so the record callback goes
            // on to recognition. A release while in CANCEL becomes OFF, which hides the overlay
            // and makes that callback skip recognition.
            touchState = if (touchState == STATE_RECORDING) STATE_CONVERT else STATE_OFF
            startRefreshRecordView(touchState)

            // The state is set before stopping, so a completion callback that checks touchState
            // sees the outcome of this release.
            RecordAudioUtil.stopRecord()
        } else if (event.action == MotionEvent.ACTION_CANCEL) {
            if (!havePermissions) {
                return false
            }

            LogUtils.i(TAG, "cancel stopRecord")

            // A system cancel is handled like dragging away: the overlay closes, and a successful
            // recording will not be sent to recognition.
            touchState = STATE_OFF
            startRefreshRecordView(touchState)

            RecordAudioUtil.stopRecord()
        }
        return true
    }

    /**
     * Does nothing once the activity is destroyed. Off the main thread, it re-posts itself with
     * the captured state rather than rereading touchState.
     */
    private fun startRefreshRecordView(state: Int) {
        if (ActivityUtils.isDestroy(activity)) {
            return
        }
        //在子线程时，移到主线程执行回调
        if (!ThreadUtils.isMainThread()) {
            ThreadUtils.getMainHandler().post {
                startRefreshRecordView(state)
            }
            return
        }
        binding.apply {
            // FAIL leaves clVoiceRecord and the mask as they are and swaps only the inner panel.
            // OFF hides only the outer container and the mask, and the next RECORDING resets every
            // inner panel.
            if (state == STATE_FAIL) {
                clRecording.visibility = View.GONE
                clCancel.visibility = View.GONE
                clConvert.visibility = View.GONE
                clFail.visibility = View.VISIBLE
            } else if (state == STATE_OFF) {
                clVoiceRecord.visibility = View.GONE
                flMask.visibility = View.GONE
            } else if (state == STATE_RECORDING) {
                clVoiceRecord.visibility = View.VISIBLE
                flMask.visibility = View.VISIBLE
                clRecording.visibility = View.VISIBLE
                clCancel.visibility = View.GONE
                clConvert.visibility = View.GONE
                clFail.visibility = View.GONE
            } else if (state == STATE_CANCEL) {
                clRecording.visibility = View.GONE
                clCancel.visibility = View.VISIBLE
                clConvert.visibility = View.GONE
                clFail.visibility = View.GONE
            } else if (state == STATE_CONVERT) {
                clRecording.visibility = View.GONE
                clCancel.visibility = View.GONE
                clConvert.visibility = View.VISIBLE
                clFail.visibility = View.GONE
            }
        }
    }

    private fun startRecord(isLeft: Boolean) {

        LogUtils.i(TAG, "startRecord")

        RecordAudioUtil.startRecord(9, activity, object : BaseCallback<Boolean> {
            override fun callback(code: Int, t: Boolean) {
                LogUtils.i(TAG, "record complete code: $code")
                //录音转换成功 arm请求异常
                if (code == 0) {
                    // Code 0 leads to recognition only when the finger was released inside the
                    // button; a cancelled recording stops here.
                    if (touchState == STATE_CONVERT) {
                        startArm(isLeft)
                    }
                } else {
                    // Any nonzero code shows the fail panel.
                    touchState = STATE_FAIL
                    startRefreshRecordView(touchState)
                }
            }
        })
    }

    /**
     * Rereads the language of the pressed side and passes its aliAsrCode to recognition. On
     * completion it closes the overlay before starting translation; on failure it shows the fail
     * panel. Partial results from onProcess are not displayed.
     */
    private fun startArm(isLeft: Boolean) {

        LogUtils.i(TAG, "startArm")

        //转换arm成功
        //当前语言
        val entity = if (isLeft) LanguageDataMgr.getHomeLeft() else LanguageDataMgr.getHomeRight()
        ServiceManager.getTtsService().startRecognition(entity.aliAsrCode, object : AsrCallback {

            override fun onComplete(content: String) {
                LogUtils.i(TAG, "startArm onComplete")
                touchState = STATE_OFF
                startRefreshRecordView(touchState)
                activity.startTranslate(content, isLeft)
            }

            override fun onProcess(text: String) {

            }

            override fun onFail(code: Int, msg: String) {
                LogUtils.i(TAG, "startArm onFail code: $code  msg: $msg")
                touchState = STATE_FAIL
                startRefreshRecordView(touchState)
            }
        })
    }

    //刷新语音输入的文字 采用当前语言填充
    private fun refreshRecordText(code: String) {
        // A copy is used so the activity's own configuration is unchanged. Resources from the
        // derived context resolve strings for the spoken language; for example, "ja" uses the
        // Japanese strings if they exist, otherwise the defaults.
        val configuration = Configuration(activity.resources.configuration)
        configuration.setLocale(Locale(code))
        val resources = activity.createConfigurationContext(configuration).resources
        binding.apply {
            tvRecordTip1.text = resources.getString(R.string.language_speak_listening)
            tvRecordTip2.text = resources.getString(R.string.language_speak_listening_tip)
            tvCancel.text = resources.getString(R.string.language_speak_cancel_tip)
            tvFail.text = resources.getString(R.string.language_speak_fail_title)
            tvFailTip.text = resources.getString(R.string.language_speak_fail_tip)
        }
    }
}
