/*
 * Read-only entry of id, momberType, nullable name, androidPriceCn and showAndroidPriceCn.
 */
package lenovo.thinkplus.common.network.entity.user

class VipPriceModel(val id: Int, val momberType: Int, val membersName: String?, val androidPriceCn: Double, val showAndroidPriceCn: Double)
