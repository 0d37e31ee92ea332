package lenovo.thinkplus.common.network.entity.healthwarning

/**
 * 守护套餐价格
 */
class GuardianPackagePriceModel(val id: String?, val guardNumbers: Int, val androidMembersPriceCn: Double, val androidPriceCn: Double)
