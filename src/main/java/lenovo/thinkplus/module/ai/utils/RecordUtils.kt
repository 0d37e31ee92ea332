/*
 * Combines a record's source and translated text files into one string on the IO dispatcher, then
 * passes it to the callback on the main thread. Lines are paired by index: each source line is
 * followed by the translated line at the same index and a blank line.
 */
package lenovo.thinkplus.module.ai.utils

import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.FileIOUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import lenovo.thinkplus.module.ai.bean.HSRecord
import lenovo.thinkplus.module.ai.bean.TxtStorage

object RecordUtils {

    fun getRecordSourceToTransContent(record: HSRecord, callback: (content: String) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            val contentTxt = StringBuilder()
            val beforeStrList = FileIOUtils.readFile2List(record.beforeTextPath)
            val afterStrList = FileIOUtils.readFile2List(record.afterTextPath)
            if (CollectionUtils.isNotEmpty(beforeStrList)) {
                beforeStrList.forEachIndexed { index, beforeStr ->
                    contentTxt.append(TxtStorage.analysis(beforeStr))
                    contentTxt.append(System.lineSeparator())
                    // When the translation file has fewer lines, the extra source lines appear
                    // without a translation; extra translated lines are never read.
                    if (CollectionUtils.isNotEmpty(afterStrList) && index <= afterStrList.size - 1) {
                        contentTxt.append(TxtStorage.analysis(afterStrList[index]))
                        contentTxt.append(System.lineSeparator())
                        contentTxt.append(System.lineSeparator())
                    }
                }
            }
            withContext(Dispatchers.Main) {
                callback(contentTxt.toString())
            }
        }
    }
}
