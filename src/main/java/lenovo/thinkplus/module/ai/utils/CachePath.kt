/*
 * Defines AI cache directory paths under AppPath.getAiFileDir(); only TS_DIR and TS_CAPTURE_DIR
 * create their directory, lazily on first read, while the others are plain path strings.
 */
package lenovo.thinkplus.module.ai.utils

import com.blankj.utilcode.util.FileUtils

import lenovo.thinkplus.common.utils.AppPath

val CHAT_TEXT_DIR = AppPath.getAiFileDir() + "chat/"
val CHAT_SINGLE_DIR = AppPath.getAiFileDir() + "chatSingle/"

val TS_DIR: String by lazy { (AppPath.getAiFileDir() + "").also { FileUtils.createOrExistsDir(it) } }
val TS_CAPTURE_DIR: String by lazy { (AppPath.getAiFileDir() + "capture/").also { FileUtils.createOrExistsDir(it) } }
val TS_RECORD_DIR = AppPath.getAiFileDir() + "record/"
