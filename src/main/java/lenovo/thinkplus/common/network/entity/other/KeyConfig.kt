/*
 * Holds twelve mutable string settings with no defaults, so every value must be supplied on
 * construction; the tts and baidu_map entries come in _zh and _en pairs, while the rest do not.
 */
package lenovo.thinkplus.common.network.entity.other

data class KeyConfig(
    var DB_KEY_PSD: String,
    var tts_api_key_zh: String,
    var tts_api_key_en: String,
    var tts_api_secret_zh: String,
    var tts_api_secret_en: String,
    var baidu_map_client_id_zh: String,
    var baidu_map_client_id_en: String,
    var baidu_map_client_secret_zh: String,
    var baidu_map_client_secret_en: String,
    var wx_app_id: String,
    var wx_app_secret: String,
    var app_id_qq: String)
