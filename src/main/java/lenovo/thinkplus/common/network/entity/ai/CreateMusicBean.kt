/*
 * Request body for WKAiSignService.getTextToMusic, carrying des and uid.
 */
package lenovo.thinkplus.common.network.entity.ai

data class CreateMusicBean(val des: String, val uid: String)
