/*
 * Holds one text to translate, with its id, target code and translated result.
 */
package lenovo.thinkplus.commponent.module.translate

data class TextEntity(val id: Long, val beforeStr: String, var afterCode: String) {
    var afterStr: String = ""
}
