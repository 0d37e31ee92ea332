/*
 * Loads an audio file into a SoundFile and trims a chosen range of it into a new mp3 ring in the
 * local ring directory, reporting results through LiveData. Both public methods show the default
 * dialog, do their work on the IO dispatcher, then dismiss the dialog on the main thread. Saving
 * turns waveform pixel positions into milliseconds, picks a numbered file name, crops with
 * VideoOptions, then adds a LocalRingBean to the list from loadLocalRingFile and writes it back
 * with saveLocalRingFile.
 */
package lenovo.thinkplus.feature.device.dial.ring.viewModel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lenovo.thinkplus.common.log.LogUtils
import lenovo.thinkplus.common.utils.AppPath
import lenovo.thinkplus.feature.device.dial.ring.bean.LocalRingBean
import lenovo.thinkplus.feature.device.dial.ring.bean.SoundFile
import lenovo.thinkplus.feature.device.dial.ring.view.WaveformView
import lenovo.thinkplus.module.video.utils.TrimVideoUtils
import lenovo.thinkplus.module.video.utils.VideoOptions
import org.json.JSONObject

class CropRingViewModel : BaseRingViewModel() {

    val soundFileLiveData = MutableLiveData<SoundFile>()
    /**
     * Result code posted by saveRingFile: 0 when the ring is saved and recorded, 1 when the
     * cropped file is over the size cap and deleted, -1 when cropping fails or an exception is
     * thrown.
     */
    val cropFileLiveData = MutableLiveData<Int>()

    fun loadMusicFile(fileName: String) {
        getDefUI().showDialog.call()
        viewModelScope.launch(Dispatchers.IO) {
            var soundFile: SoundFile? = null
            val file = File(fileName)
            try {
                soundFile =
                    SoundFile.create(file.absolutePath, object : SoundFile.ProgressListener {
                        // The progress fraction is ignored and true is always returned.
                        override fun reportProgress(fractionComplete: Double): Boolean {
                            return true
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The dialog is dismissed even when decoding failed, but on failure nothing is posted,
            // so observers get no signal.
            withContext(Dispatchers.Main) {
                getDefUI().dismissDialog.call()
            }
            if (soundFile != null) {
                soundFileLiveData.postValue(soundFile)
            }
        }
    }

    fun saveRingFile(
        context: Context,
        filePath: String,
        mSoundFile: SoundFile,
        mStartPos: Int, mEndPos: Int,
        mWaveformView: WaveformView
    ) {
        getDefUI().showDialog.call()
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val dirPath = AppPath.getLocalRingDir()
                FileUtils.createOrExistsDir(dirPath)
                val fileList = FileUtils.listFilesInDir(dirPath)

                val fileName = FileUtils.getFileNameNoExtension(filePath)
                // Highest numeric suffix among saved rings sharing this base name, -1 if none
                val index = if (fileList.isNotEmpty()) {
                    var maxIndex = -1
                    fileList.forEach {
                        val name = FileUtils.getFileName(it)
                        if (name.contains(fileName)) {
                            val index = name.replace(fileName, "").replace(".mp3", "")
                            // With base name "song", "song.mp3" gives 0, "song2.mp3" gives 2 and
                            // "songx.mp3" gives -1. Since contains is used, any name holding the
                            // base anywhere is counted.
                            val indexInt = if (TextUtils.isEmpty(index)) 0 else index.toIntOrNull() ?: -1
                            maxIndex = maxIndex.coerceAtLeast(indexInt)
                        }

                    }
                    maxIndex
                } else -1

                val startTime = mWaveformView.pixelsToMillisecs(mStartPos)
                val endTime = mWaveformView.pixelsToMillisecs(mEndPos)
                // These frame values are only logged.
                val startFrame = mWaveformView.millisecsToPixels(startTime)
                val endFrame = mWaveformView.millisecsToPixels(endTime)

                // Adding 0.5 before toInt rounds a non-negative difference, e.g. 1200 and 31700.5
                // give 30500.5, which becomes 30500.
                val duration = (endTime - startTime + 0.5).toInt()
                LogUtils.i(TAG, "startTime = ${startTime} ; endTime = ${endTime}")
                LogUtils.i(TAG, "startFrame = ${startFrame} ; endFrame = ${endFrame}")
                LogUtils.i(TAG, "duration = $duration")
                LogUtils.i(
                    TAG,
                    "sampleRate = ${mSoundFile.sampleRate} ; channels = ${mSoundFile.channels} ; avgBitrateKbps = ${mSoundFile.avgBitrateKbps}"
                )

                val ring_name =
                    fileName + if (index < 0) "" else (index + 1).toString()
                // Plain concatenation relies on dirPath ending with a path separator.
                val savePath = dirPath + ring_name + ".mp3"


                val ret = VideoOptions.cropMp3(
                    filePath,
                    savePath,
                    TrimVideoUtils.stringForTime(startTime),
                    TrimVideoUtils.stringForTime(duration)
                )

                if (ret) {
                    val fileLength = File(savePath).length()
                    LogUtils.d(TAG, "fileLength = $fileLength")
                    // The cap is 400 * 1024 = 409600 bytes. The return below still runs the
                    // finally block, so the dialog is dismissed.
                    if (fileLength > 400 * 1024) {
                        cropFileLiveData.postValue(1)
                        FileUtils.delete(savePath)
                        return@launch
                    }

                    // Tags are read from the source file, not from the cropped copy.
                    val mp3Info = VideoOptions.readMp3Info(filePath)
                    val result = analysisMp3Info(mp3Info)

                    val localList = loadLocalRingFile()
                    val ringFileInfo = LocalRingBean().apply {
                        // The id is epoch seconds, so two saves within the same second get the
                        // same id.
                        id = System.currentTimeMillis() / 1000
                        name = ring_name
                        singer = result.second
                        album = result.first
                        fileUrl = savePath
                        fileSize = fileLength
                        this.duration = duration
                    }
                    localList.add(ringFileInfo)
                    saveLocalRingFile(localList)
                    cropFileLiveData.postValue(0)
                } else {
                    cropFileLiveData.postValue(-1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e(TAG, "saveRingFile error = ${e.message}")
                cropFileLiveData.postValue(-1)
            } finally {
                // This runs after success, after the early return and after an exception, so every
                // path closes the dialog.
                withContext(Dispatchers.Main) {
                    getDefUI().dismissDialog.call()
                }
            }

        }

    }

    /**
     * Reads format.tags.artist and format.tags.album from the JSON text. An empty or malformed
     * input leaves both as empty strings. The pair is (album, singer), in the order saveRingFile
     * reads it.
     */
    private fun analysisMp3Info(mp3Info: String): Pair<String, String> {
        var singer = ""
        var album = ""
        if (!TextUtils.isEmpty(mp3Info)) {
            try {
                val rootJson = JSONObject(mp3Info)
                val format = rootJson.optJSONObject("format")
                val tags = format?.optJSONObject("tags")

                singer = tags?.optString("artist") ?: ""
                album = tags?.optString("album") ?: ""
            } catch (e: Exception) {
                LogUtils.e(TAG, "analysis error = ${e.message}")
            }
        }

        return Pair(album, singer)
    }
}
