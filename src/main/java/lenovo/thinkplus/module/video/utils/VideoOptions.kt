/*
 * Runs FFmpeg jobs synchronously to cut, crop and rescale a video, and to cut or inspect MP3
 * audio. trimAndCropVideo writes a cropped clip to cropPath, then passes it to trimAndScaleVideo,
 * which writes the scaled result to outputPath. It also saves a frame of the clip as a PNG at
 * bitmapPath, deletes the clip and reports to the listener. One global statistics callback serves
 * both passes and is cleared only after they end. Only the final FFprobe run, which just logs,
 * leaves the calling thread.
 */
package lenovo.thinkplus.module.video.utils

import android.graphics.Bitmap
import android.net.Uri

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.FFprobeSession
import com.arthenica.ffmpegkit.ReturnCode
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.utils.BitmapUtils
import lenovo.thinkplus.module.video.interfaces.OnVideoEditedListener

object VideoOptions {
    const val TAG = "VideoOptions"

    /**
     * 剪切加缩放视频
     */
    fun trimAndCropVideo(
        width: Int,
        height: Int,
        scaleWidth: Int,
        scaleHeight: Int,
        x: Int,
        y: Int,
        frameRate: Int,
        bitrate: Double,
        totalVideoDuration: Long,
        startPosition: String,
        endPosition: String,
        bitmapPath : String,
        cropPath : String,
        inputPath : String,
        outputPath: String, listener: OnVideoEditedListener?
    ) {
        // Crop filter value in out_w:out_h:x:y order; width 720, height 1280, x 0, y 100 gives
        // "720:1280:0:100".
        val cropSize = "${width}:${height}:${x}:${y}"
        // Bitrate is in megabits and printed as a Double, so 2.5 gives "-b 2.5M" and 2 gives "-b
        // 2.0M".
        val videoCodec = " -vcodec libx264 -b ${bitrate}M -preset ultrafast "
        val AUDIO_CODEC = " -an  "
        // Registers a global callback that stays set until both passes end, so it also reports progress
        // during the scale pass. Example: time 3000 with totalVideoDuration 12000 gives 25, so
        // both must use the same unit.
        FFmpegKitConfig.enableStatisticsCallback { statistics ->
            val time = statistics.time
            if (time > 0) {
                val percentage = time * 100 / totalVideoDuration
                listener?.onProgress(percentage.toInt())
            }
        }
        // The start and end values are inserted as given after the input, so they must already be
        // in a time form FFmpeg accepts, such as seconds or hh:mm:ss; paths are quoted so spaces
        // survive.
        val cmd = "-y -i \"$inputPath\" -r $frameRate -ss $startPosition -to $endPosition -pix_fmt yuv420p -crf 25 " +
                " -filter:v  crop=${cropSize}${videoCodec}${AUDIO_CODEC}-c:a copy \"$cropPath\""
        val session = FFmpegKit.execute(cmd)
        // The scale pass runs only after a successful crop; a cancelled or failed crop reports
        // "CANCEL" or "Failed" instead.
        if (ReturnCode.isSuccess(session.returnCode)) {
            LogUtils.e(TAG,"onFinish crop: ")
            trimAndScaleVideo(bitrate,frameRate, scaleWidth , scaleHeight, bitmapPath, cropPath, outputPath, listener)
        } else if (ReturnCode.isCancel(session.returnCode)) {
            listener?.onError("CANCEL")
            LogUtils.e(TAG,"isCancel crop: CANCEL")
        } else {
            listener?.onError("Failed")
            LogUtils.e(TAG,"onFailure crop: Failed")
        }
        // The callback is cleared here, after the branches, because trimAndScaleVideo runs
        // synchronously inside the success branch and its progress still needs reporting.
        FFmpegKitConfig.enableStatisticsCallback(null)
    }

    private fun trimAndScaleVideo(bitrate:Double, fps:Int,scaleWidth: Int, scaleHeight: Int,logoPath: String, videoPath: String,
                                  outPutPath: String, listener: OnVideoEditedListener?) {
        val scaleSize = "${scaleWidth}:${scaleHeight}"
        val videoCodec = " -vcodec libx264 -b ${bitrate}M -preset ultrafast "
        val AUDIO_CODEC = " -an  "
        val cmd2 = "-y -i \"$videoPath\" -r $fps -pix_fmt yuv420p -crf 25 " +
                " -vf scale=$scaleSize${videoCodec}${AUDIO_CODEC}-c:a copy \"$outPutPath\""
        val session2 = FFmpegKit.execute(cmd2)
        if (ReturnCode.isSuccess(session2.returnCode)) {
            // The frame is read from the cropped clip, so this must happen before that file is
            // deleted below; if no frame is returned, no PNG is written.
            val bitmap = BitmapUtils.getLocalVideoBitmap(videoPath)
            if (bitmap != null) {
                val os = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
                FileIOUtils.writeFileFromBytesByStream(logoPath, os.toByteArray())
            }
            // The cropped clip is deleted in every outcome of the scale pass.
            FileUtils.delete(videoPath)
            // The listener gets the output path as a Uri before the probe starts.
            listener?.getResult(Uri.parse(outPutPath))
            LogUtils.e(TAG,"onFinish scale: ")
            // The probe result is only logged and does not affect the listener.
            requestVideoInfo(outPutPath)
        }else if (ReturnCode.isCancel(session2.returnCode)) {
            FileUtils.delete(videoPath)
            listener?.onError("CANCEL")
            LogUtils.e(TAG,"isCancel scale: CANCEL")
        } else {
            FileUtils.delete(videoPath)
            listener?.onError("Failed")
            LogUtils.e(TAG,"onFailure scale: Failed")
        }
    }

    private fun requestVideoInfo(videoPath: String) {
        GlobalScope.launch(Dispatchers.IO){
            FFprobeKit.executeAsync(" -i \"$videoPath\" -print_format json -show_format  -show_streams ") { session3: FFprobeSession ->
                    LogUtils.d(TAG,"result = $session3")
                }

        }
    }

    /**
     * crop mp3 音频  ffmpeg -i input.mp3 -ss 30 -to 60 output.mp3 裁剪时间起始点,结束点
     * crop mp3 音频 ffmpeg -i input.mp3 -ss 30  -t 60 output.mp3 裁剪起始点,持续时间
     * @param inputPath 音频输入路径
     * @param outputPath 输出路径
     * @param startTimeMs 裁剪起始点
     * @param durationMs 持续时间
     *
     */
    fun cropMp3(
        inputPath: String,
        outputPath: String,
        startTimeMs: String,
        durationMs: String
    ): Boolean {
        FFmpegKit.listSessions()
        // -t sets a duration, not an end point, and FFmpeg reads plain numbers as seconds; "30"
        // and "60" keep 60 seconds starting at 30. -acodec copy avoids re-encoding.
        val session = FFmpegKit.execute("-y -i \"$inputPath\" -ss $startTimeMs -t $durationMs -acodec copy \"$outputPath\"")
        LogUtils.d(TAG,"crop result = $session")
        return ReturnCode.isSuccess(session.returnCode)
    }

    /**
     * 读取mp3 音频信息
     */
    fun readMp3Info(inputPath: String) : String{
        // -v quiet suppresses the log text, so the output holds only the JSON format and stream
        // data.
        val session = FFprobeKit.execute(" -i \"$inputPath\" -v quiet  -print_format json  -show_format  -show_streams ")
        LogUtils.d(TAG,"read result = ${session.output}")
        return session.output
    }
}
