/*
 * App-level settings; privacy consent defaults to not agreed.
 */
package lenovo.thinkplus.common.storage.model

data class AppConfig(var isAgreePrivacy: Boolean = false)
