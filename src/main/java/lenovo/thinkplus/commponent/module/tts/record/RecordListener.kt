/*
 * Receives recording start, audio chunks with size and volume, completion and errors.
 */
package lenovo.thinkplus.commponent.module.tts.record

interface RecordListener {
    fun onRecordStart()

    fun onRecordData(data: ByteArray, size: Int, volume: Int)

    fun onRecordSComplete()

    /**
     * 录音错误回调
     * @param message 错误描述
     */
    fun onRecordSErr(message: String)
}
