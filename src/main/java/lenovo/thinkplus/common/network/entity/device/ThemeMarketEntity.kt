/*
 * Holds a nullable icon and a nullable name, with no behavior.
 */
package lenovo.thinkplus.common.network.entity.device

class ThemeMarketEntity(val icon: String?, val name: String?)
