/*
 * Adds display helpers to HSRecord for titles, durations, descriptions and dates. Duration and
 * description are computed on first use and written back through HSRecordMgr.editRecord, so later
 * calls reuse the stored value. createTime is treated as seconds and multiplied by 1000 for the
 * date utilities.
 */
package lenovo.thinkplus.module.ai.utils

import android.text.TextUtils
import android.text.format.DateUtils

import java.io.BufferedReader
import java.io.File
import java.io.FileReader

import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.common.utils.AudioUtil
import lenovo.thinkplus.common.utils.DateUtil
import lenovo.thinkplus.module.ai.bean.HSRecord
import lenovo.thinkplus.module.ai.bean.TxtStorage
import lenovo.thinkplus.module.ai.msg.HSRecordMgr

fun HSRecord.getTypeStr(): String {
    return when (type) {
        1 -> ""
        2 -> ""
        3 -> ""
        4 -> ""
        5 -> ""
        else -> ""
    }
}

fun HSRecord.getTitle() = if (!TextUtils.isEmpty(customTitle)) customTitle else getDefTitle()

fun HSRecord.getFormatDuration(): String {
    // A value of -1 marks a duration not yet measured; any other value is formatted straight from
    // the stored field.
    if (audioDuration != -1L) {
        return formatDuration(audioDuration)
    }
    audioDuration = AudioUtil.getRecordPcmDuration(audioPath)
    HSRecordMgr.editRecord(this)
    return formatDuration(audioDuration)
}

private fun formatDuration(duration: Long): String {
    // Uses whole division by 60, so 150 yields "2"; values below 60 return a fixed string.
    if (duration < 60) return ""
    return "${duration / 60}"
}

fun HSRecord.getDesc(): String {
    if (!describe.isNullOrEmpty()) return describe!!
    describe = getBeforeFirstLine()
    HSRecordMgr.editRecord(this)
    return describe!!
}

fun HSRecord.getFormatTime(): String {
    val currentTime = System.currentTimeMillis() / 1000
    return when {
        // The current time is cut to seconds so it matches createTime's unit in isSameDay.
        DateUtil.isSameDay(currentTime.toInt(), createTime.toInt()) -> {
            ""
        }
        // compares against the same moment one day earlier
        DateUtil.isSameDay((DateUtil.addDay(currentTime * 1000, -1) / 1000).toInt(), createTime.toInt()) -> {
            ""
        }
        else -> {
            DateUtil.toString(createTime * 1000L, "yyyy/MM/dd")
        }
    }
}

fun HSRecord.getFormatTime2(): String {
    return DateUtil.toString(createTime * 1000L, "yyyy/MM/dd HH:mm:ss")
}

private fun HSRecord.getDefTitle(): String {
    return DateUtils.formatDateTime(
        BaseApplication.getContext(),
        createTime * 1000L,
        DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_DATE
    )
}

private fun HSRecord.getBeforeFirstLine(): String {
    try {
        // Any failure, such as a missing file, falls to the catch and yields an empty description.
        val reader = BufferedReader(FileReader(File(beforeTextPath)))
        val firstLineStr = reader.readLine()
        reader.close()
        return TxtStorage.analysis(firstLineStr)
    } catch (e: Exception) {
        return ""
    }
}
