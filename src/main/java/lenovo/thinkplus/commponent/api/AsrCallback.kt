package lenovo.thinkplus.commponent.api

/**
 * Passed to TtsService.startRecognition to receive recognition text or a failure code.
 */
interface AsrCallback {
    fun onProcess(text: String)
    fun onComplete(content: String)
    fun onFail(code: Int, msg: String)
}
