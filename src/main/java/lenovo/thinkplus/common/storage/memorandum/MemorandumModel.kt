/*
 * A memo record identified by path; duration and convertText are declared in the body, so equals
 * ignores them.
 */
package lenovo.thinkplus.common.storage.memorandum

import java.io.Serializable

data class MemorandumModel(
    val path: String,
    val createTime: Long,
    var generateName: String
) : Serializable {
    var duration: Int = 0
    var convertText: String = ""
}
