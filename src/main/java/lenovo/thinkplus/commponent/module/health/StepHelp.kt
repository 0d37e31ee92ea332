package lenovo.thinkplus.commponent.module.health

import lenovo.thinkplus.commponent.module.data.HealthData

object StepHelp {

    /**
     * A day's step totals over every device: each device's latest record holds its running totals
     * for the day ("value_step_total", "value_step_kcal", "value_step_distance" in metres), and
     * those are added. Returns (steps, kcal, distance in km).
     */
    @JvmStatic
    fun getStepAllData(list: List<HealthData>): Triple<Int, Int, Float> {
        val latest = list.groupBy { it.mac }.values.map { records -> records.maxBy { it.time } }
        return Triple(
            latest.sumOf { it.getValue("value_step_total") },
            latest.sumOf { it.getValue("value_step_kcal") },
            latest.sumOf { it.getValue("value_step_distance") } / 1000f,
        )
    }
}
