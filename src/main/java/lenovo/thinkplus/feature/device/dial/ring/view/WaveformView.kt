/*
 * Draws a waveform from the set SoundFile's frameGains, one vertical line per pixel column, and
 * converts between pixels and milliseconds with that file's sampleRate and samplesPerFrame. Both
 * conversions return 0 until setSoundFile is called, and setSoundFile redraws the view.
 */
package lenovo.thinkplus.feature.device.dial.ring.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import lenovo.thinkplus.feature.device.dial.ring.bean.SoundFile

/**
 * 音频波形：每个像素一帧（SoundFile.samplesPerFrame 个采样），像素与毫秒按采样率换算
 */
class WaveformView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint().apply { color = Color.parseColor("#FF7300") }
    private var soundFile: SoundFile? = null

    fun setSoundFile(file: SoundFile) {
        soundFile = file
        invalidate()
    }

    fun pixelsToMillisecs(pixels: Int): Int {
        val file = soundFile ?: return 0
        // Adding 0.5 rounds to the nearest value. For example, with samplesPerFrame 1024 and
        // sampleRate 44100, 100 px gives 102400000 / 44100 = 2321.99, which rounds to 2322 ms.
        return (pixels * (1000.0 * file.samplesPerFrame) / file.sampleRate + 0.5).toInt()
    }

    fun millisecsToPixels(msecs: Int): Int {
        val file = soundFile ?: return 0
        // This is the inverse of pixelsToMillisecs: 2322 ms gives 2322 * 44100 / 1024000 =
        // 100.0002, which rounds to 100 px.
        return (msecs * 1.0 * file.sampleRate / (1000.0 * file.samplesPerFrame) + 0.5).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val gains = soundFile?.frameGains ?: return
        val middle = height / 2f
        for (x in 0 until minOf(width, gains.size)) {
            // Gains are scaled against 32768 and centred on the middle. For example, a gain of
            // 16384 in a 200 px tall view gives a line from y 50 to y 150.
            val half = gains[x] / 32768f * middle
            canvas.drawLine(x.toFloat(), middle - half, x.toFloat(), middle + half, paint)
        }
    }
}
