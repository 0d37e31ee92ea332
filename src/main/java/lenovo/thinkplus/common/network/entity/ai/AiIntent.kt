/*
 * Holds one intent's function, description and requirement, all nullable.
 */
package lenovo.thinkplus.common.network.entity.ai

data class AiIntent(
    val function: String?,
    val desc: String?,
    val required: String?
) {
    /**
     * Exact, case-sensitive match on function; a null function gives false.
     */
    fun isTakePhoto(): Boolean {
        return function == INTENT_ANALYZE_IMG
    }

    companion object {
        const val INTENT_ANALYZE_IMG = "analyze_image_with_ai"
    }

}
