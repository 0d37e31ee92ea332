/*
 * Read-only holder of a nullable image URL and name, isStep, type and bonusPrice.
 */
package lenovo.thinkplus.common.network.entity.device.dial

class DialRecommendedModel(val imgUrl: String?, val name: String?, val isStep: Long, val type: Long, val bonusPrice: Double)
