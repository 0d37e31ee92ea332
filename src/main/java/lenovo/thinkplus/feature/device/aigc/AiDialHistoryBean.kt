/*
 * Serializable so the album details page can read it as an intent extra.
 */
package lenovo.thinkplus.feature.device.aigc

import java.io.Serializable

data class AiDialHistoryBean(val style: String, val icon: String, val name: String): Serializable {
    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and toString.
     */
    var select = false
}
