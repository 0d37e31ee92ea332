/*
 * One labelled group of market apps, returned by getAppMarketList and getAppMarketLabel.
 */
package lenovo.thinkplus.common.network.entity.device

class AppMarketCategory(val labelId: Int, val labelName: String, val apps: List<AppMarketEntity>)
