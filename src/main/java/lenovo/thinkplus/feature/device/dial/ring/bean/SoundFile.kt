/*
 * Decodes an audio file with MediaExtractor and MediaCodec into an array of per-frame peak levels,
 * used for waveform drawing and trimming. create checks the file and its extension. read then
 * takes the first audio track, feeds it through the decoder, and folds the 16-bit PCM output into
 * frames of 1024 samples. Sample rate, channels, sample count and an estimated bitrate are filled
 * in along the way and are read-only from outside.
 */
package lenovo.thinkplus.feature.device.dial.ring.bean

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.ByteOrder
import kotlin.math.abs

/**
 * 解码后的音频：每帧（samplesPerFrame 个采样）的音量 frameGains，供波形显示与按时间裁剪
 */
class SoundFile private constructor() {

    /**
     * Called after each input sample is queued, with the fraction of the duration reached, and
     * only when the duration is known.
     */
    interface ProgressListener {
        /**
         * 返回 false 时停止解码
         */
        fun reportProgress(fractionComplete: Double): Boolean
    }

    var sampleRate = 0
        private set
    var channels = 0
        private set
    var avgBitrateKbps = 0
        private set
    var numSamples = 0
        private set
    var frameGains = IntArray(0)
        private set
    /**
     * Frame length in samples. A frame lasts samplesPerFrame / sampleRate, for example 1024 /
     * 44100 ≈ 23.2 ms.
     */
    val samplesPerFrame = 1024
    val numFrames get() = frameGains.size

    @Throws(IOException::class)
    private fun read(file: File, listener: ProgressListener?) {
        val extractor = MediaExtractor()
        val format: MediaFormat
        val durationUs: Long
        val codec: MediaCodec
        try {
            extractor.setDataSource(file.path)
            // The first track whose MIME type starts with audio/ is used; with none, an
            // IOException is thrown.
            val track = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            } ?: throw IOException("no audio track in $file")
            extractor.selectTrack(track)
            format = extractor.getTrackFormat(track)
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            // A missing duration gives 0, which turns progress reporting off.
            durationUs = if (format.containsKey(MediaFormat.KEY_DURATION)) format.getLong(MediaFormat.KEY_DURATION) else 0L
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
        } catch (e: Throwable) {
            // On a setup failure the extractor is released before rethrowing, so nothing stays
            // open.
            extractor.release()
            throw e
        }
        try {
            codec.configure(format, null, null, 0)
            codec.start()
        } catch (e: Throwable) {
            codec.release()
            extractor.release()
            throw e
        }
        val gains = ArrayList<Int>()
        var frameMax = 0
        var inFrame = 0
        val info = MediaCodec.BufferInfo()
        var inputDone = false
        try {
            while (true) {
                if (!inputDone) {
                    // Waits up to 10 ms for an input buffer. A negative index skips input this
                    // round and goes on to drain output.
                    val index = codec.dequeueInputBuffer(10_000)
                    if (index >= 0) {
                        val size = extractor.readSampleData(codec.getInputBuffer(index)!!, 0)
                        if (size < 0) {
                            // When the extractor has no more data, an empty end-of-stream buffer
                            // is queued once. The loop keeps draining until output carries the end
                            // flag.
                            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            codec.queueInputBuffer(index, 0, size, extractor.sampleTime, 0)
                            // A listener returning false ends decoding at once. The finally block
                            // still releases the codec and extractor, but frameGains stays empty
                            // and no bitrate is computed.
                            if (durationUs > 0 && listener?.reportProgress(extractor.sampleTime.toDouble() / durationUs) == false) {
                                return
                            }
                            extractor.advance()
                        }
                    }
                }
                val out = codec.dequeueOutputBuffer(info, 10_000)
                if (out >= 0) {
                    // Reads the output as little-endian 16-bit samples, the decoder's default PCM
                    // output.
                    val pcm = codec.getOutputBuffer(out)!!.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                    // 每个采样取各声道中的最大值，每帧取采样的最大值
                    while (pcm.remaining() >= channels) {
                        var sample = 0
                        // For example, a stereo sample of (-300, 200) counts as 300. Only whole
                        // channel groups are read, so a trailing partial group is dropped.
                        repeat(channels) { sample = maxOf(sample, abs(pcm.get().toInt())) }
                        frameMax = maxOf(frameMax, sample)
                        numSamples++
                        if (++inFrame == samplesPerFrame) {
                            gains.add(frameMax)
                            frameMax = 0
                            inFrame = 0
                        }
                    }
                    // The buffer is handed back to the codec before the end flag is checked.
                    codec.releaseOutputBuffer(out, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                }
            }
        } finally {
            codec.stop()
            codec.release()
            extractor.release()
        }
        // The last partial frame is kept. For example, 2500 samples give frames of 1024, 1024 and
        // 452, so 3 gains.
        if (inFrame > 0) gains.add(frameMax)
        frameGains = gains.toIntArray()
        if (numSamples > 0) {
            // File bits times sampleRate over samples gives bits per second, and dividing by 1000
            // gives kbps. For example, a 480,000-byte file at 44100 Hz with 441,000 samples gives
            // 480000·8·44100/441000/1000 = 384.
            avgBitrateKbps = (file.length() * 8 * sampleRate / numSamples / 1000).toInt()
        }
    }

    companion object {
        /**
         * Compared against the lowercased file extension, so case does not matter.
         */
        private val EXTENSIONS = listOf("mp3", "wav", "aac", "m4a", "3gpp", "3gp", "amr", "ogg")

        /**
         * 不支持的扩展名返回 null；文件不存在或无法解码时抛出异常
         */
        @JvmStatic
        @Throws(IOException::class)
        fun create(path: String, listener: ProgressListener?): SoundFile? {
            val file = File(path)
            // Existence is checked before the extension, so a missing file throws even when its
            // extension is unsupported.
            if (!file.exists()) throw FileNotFoundException(path)
            if (file.extension.lowercase() !in EXTENSIONS) return null
            return SoundFile().apply { read(file, listener) }
        }
    }
}
