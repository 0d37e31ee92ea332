/*
 * Serializable banner with a required image; OptsJumpModel is Serializable too, so the whole
 * object serializes.
 */
package lenovo.thinkplus.common.network.entity.opts

import java.io.Serializable

class BannerAdModel(val img: String, val jumpVo: OptsJumpModel?) : Serializable
