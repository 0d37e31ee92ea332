package lenovo.thinkplus.common.utils

import java.io.File

object AudioUtil {



    fun getRecordPcmDuration(filePath: String): Long {
        val file = File(filePath)
        val duration = calculatePcmDuration(file.length(), 16000, 1, 16)
        return duration.toLong()
    }

    /**
     * 计算PCM文件当前播放时长（秒）
     * @param fileSizeInBytes 文件总大小（字节）
     * @param sampleRate 采样率（如16000、44100）
     * @param channels 声道数（1-单声道，2-立体声）
     * @param bitDepth 位深（如16、24）
     */
    private fun calculatePcmDuration(
        fileSizeInBytes: Long,
        sampleRate: Int,
        channels: Int,
        bitDepth: Int
    ): Double {
        // 计算每秒数据字节数
        val bytesPerSecond = sampleRate * channels * (bitDepth / 8)
        // 总时长 = 文件大小 / 每秒字节数
        return fileSizeInBytes.toDouble() / bytesPerSecond
    }
}
