package lenovo.thinkplus.commponent.module.sport

import androidx.annotation.StringRes
import lenovo.thinkplus.watch.health.R

/**
 * The sport types a session is recorded as (SportData.type, the same ids on the watch and the
 * phone), the server category each belongs to (1001 running, 1002 walking, 1003 cycling,
 * 1004 swimming, 1005 other workouts), its name and which averages its summary shows.
 */
object SportTypeHelp {

    private class SportType(
        val id: Int,
        val categoryId: Int,
        @StringRes val nameId: Int,
        val avgPace: Boolean,
        val avgSpeed: Boolean,
        val avgCadenceAndStride: Boolean,
    )

    // The first type of a category is the one getSportIdFromCategoryID answers.
    private val types = listOf(
        SportType(256, 1001, R.string.outdoor_run, true, false, true),
        SportType(257, 1001, R.string.indoor_run, true, false, true),
        SportType(259, 1002, R.string.outdoor_wakling, true, false, true),
        SportType(258, 1003, R.string.outdoor_cycling, false, true, false),
        SportType(27, 1004, R.string.sport_swim, true, false, false),
        SportType(65, 1005, R.string.sport_jump_rope, false, false, false),
        SportType(36, 1005, R.string.sport_double_jump, false, false, false),
        SportType(72, 1005, R.string.sport_rowing, false, false, false),
    )

    private fun find(type: Int) = types.firstOrNull { it.id == type }

    /** The name of a sport type; an unknown type is named "sport". */
    @StringRes
    fun getSportIdName(type: Int): Int = find(type)?.nameId ?: R.string.sport_other

    /** The server category of a sport type, 0 for an unknown type. */
    fun getSportCategoryID(type: Int): Int = find(type)?.categoryId ?: 0

    /** The main sport type of a category, 0 when the category has none. */
    fun getSportIdFromCategoryID(categoryId: Int): Int = types.firstOrNull { it.categoryId == categoryId }?.id ?: 0

    /** Whether a sport type is one of the sessions above (the rest of the watch's records are health data). */
    fun isSportType(type: Int): Boolean = find(type) != null

    fun hasAvgPace(type: Int): Boolean = find(type)?.avgPace ?: false

    fun hasAvgSpeed(type: Int): Boolean = find(type)?.avgSpeed ?: false

    fun hasAvgCadenceAndStride(type: Int): Boolean = find(type)?.avgCadenceAndStride ?: false
}
