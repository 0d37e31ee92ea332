/*
 * Declares the events a translation flow reports to its listener: recording start, countdown,
 * finish, timeout and failure, then translation start, success with source and translated text,
 * and failure, plus low balance, device-side switches and language changes. Only the recording,
 * translation and low-balance methods must be implemented; the rest have empty default bodies.
 */
package lenovo.thinkplus.commponent.module.ai

import lenovo.thinkplus.common.network.entity.ai.AiLanguage

interface AiOneTransCallback {
    /**
     * Empty by default, so implementers that ignore it need not override it.
     */
    fun onRecordSuccess(result: String) {

    }

    //没检测到声音，超时
    fun onRecordTimeout()

    //录音开始时候的倒计时显示
    fun onRecordCountDown(second: String)

    //录音成功，显示原文，待翻译
    fun onRecordFinish()

    //录音失败。
    fun onRecordFail(msg: String)

    //开始录音   
    fun onRecordStart(isFromDevice: Boolean)

    //翻译开始
    fun onTranStart()

    //翻译成功  原文  译文
    fun onTranSuccess(source: String, trans: String)

    //翻译失败，包括翻译报错
    fun onTranFail()

    //余额不足
    fun onEnergyLess()

    //设备端，左耳切换语言
    fun onDisplayTransSwitch() {

    }

    //设备端，电脑多对多切换
    fun onMutualTransSwitch() {

    }

    //调频提醒
    fun onBroadcastSwitch() {

    }

    //APP弹窗拉起
    fun onWindowSwitch() {

    }

    //设备端，右耳切换语言
    fun onTransSwitch() {

    }

    //通知语言变更了
    fun onRefreshLanguage(sourceLan: AiLanguage, transLan: AiLanguage) {

    }
}
