package lenovo.thinkplus.common.utils

import lenovo.thinkplus.common.storage.UserDao

/**
 * Estimates from the user's body data (170 cm and 60 kg when unknown).
 */
object UserDataCalculate {
    /** Kilocalories for walking the steps: stride = 0.415 x height, kcal = kg x km x 1.036. */
    @JvmStatic
    fun getKcal(steps: Int): Double {
        val user = UserDao.getUser()
        val heightCm = user?.height?.takeIf { it > 0 } ?: 170
        val weightKg = user?.weight?.takeIf { it > 0 } ?: 60
        val km = steps * heightCm * 0.415 / 100_000.0
        return weightKg * km * 1.036
    }
}
