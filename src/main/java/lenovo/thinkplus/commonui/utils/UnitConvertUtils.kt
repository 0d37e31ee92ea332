package lenovo.thinkplus.commonui.utils

import lenovo.thinkplus.common.storage.UserDao

/**
 * Conversions between the metric units the watch records and the imperial ones a user may choose.
 */
object UnitConvertUtils {
    private const val MILE_PER_KM = 0.621371f
    private const val LB_PER_KG = 2.2046226f
    private const val CM_PER_INCH = 2.54f

    /** The signed-in user's distance/weight unit: 1 metric (also when no user), otherwise imperial. */
    @JvmStatic
    fun getUnit(): Int = UserDao.getUser()?.unit ?: 1

    /** A distance in km shown in the user's unit: km for a metric user, miles otherwise. */
    @JvmStatic
    fun Km2Mile(km: Float): Float = if (getUnit() == 1) km else kmToMile(km)

    @JvmStatic
    fun kmToMile(km: Float): Float = km * MILE_PER_KM

    @JvmStatic
    fun Mile2Km(mile: Float): Float = mile / MILE_PER_KM

    @JvmStatic
    fun kgToLb(kg: Float): Float = kg * LB_PER_KG

    @JvmStatic
    fun lbToKg(lb: Float): Float = lb / LB_PER_KG

    /** A length in cm shown in the user's unit: cm for a metric user, inches otherwise. */
    @JvmStatic
    fun CM2Inch(cm: Float): Float = if (getUnit() == 1) cm else cm / CM_PER_INCH

    /** Celsius to Fahrenheit, e.g. 37 gives 98.6. */
    @JvmStatic
    fun cToF(c: Float): Float = c * 9 / 5 + 32
}
