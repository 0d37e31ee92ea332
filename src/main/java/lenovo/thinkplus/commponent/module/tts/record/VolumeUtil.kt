package lenovo.thinkplus.commponent.module.tts.record

import kotlin.math.log10

object VolumeUtil {

    /**
     * 16 位 PCM（小端）录音数据的音量，单位 dB：10 * log10(样本平方均值)，静音为 0
     */
    @JvmStatic
    fun computeVolume(data: ByteArray, size: Int): Int {
        val samples = minOf(size, data.size) / 2
        if (samples == 0) return 0
        var sum = 0.0
        for (i in 0 until samples) {
            val sample = (data[2 * i].toInt() and 0xFF) or (data[2 * i + 1].toInt() shl 8)
            sum += sample.toDouble() * sample
        }
        val mean = sum / samples
        return if (mean < 1) 0 else (10 * log10(mean)).toInt()
    }
}
