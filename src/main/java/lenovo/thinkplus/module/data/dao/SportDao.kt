package lenovo.thinkplus.module.data.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import lenovo.thinkplus.module.data.entity.SportEntity
import lenovo.thinkplus.module.data.entity.convert.JsonArrConverter
import lenovo.thinkplus.module.data.entity.convert.JsonObjConverter

/**
 * Sport sessions of the table "sport". One session per (uid, device, start time): saving it again
 * (a running session updated, or the same one read back from storage) replaces it.
 */
class SportDao(private val helper: SQLiteOpenHelper) {
    private val arr = JsonArrConverter()
    private val obj = JsonObjConverter()

    fun insert(entity: SportEntity): Long {
        entity.id = helper.writableDatabase.insertOrThrow("sport", null, ContentValues().apply {
            put("uid", entity.uId)
            put("sport_id", entity.sportId)
            put("start_time", entity.startTime)
            put("sport_type", entity.sportType)
            put("distance", entity.distance)
            put("step", entity.step)
            put("sport_time", entity.sportTime)
            put("cal", entity.cal)
            put("heart_rate", arr.storeValue(entity.heartRateModel))
            put("pace", arr.storeValue(entity.paceModel))
            put("altitude", arr.storeValue(entity.altitudeModel))
            put("location", arr.storeValue(entity.locationModel))
            put("cadence", arr.storeValue(entity.cadenceModel))
            put("speed", arr.storeValue(entity.speedModel))
            put("curve", obj.storeValue(entity.curveModel))
            put("other", obj.storeValue(entity.otherModel))
            put("last_update_time", entity.lastUpdateTime)
            put("is_delete", entity.isDelete)
        })
        return entity.id
    }

    /**
     * The user's completed sessions of the given sport types (all types when empty) that started in
     * [start, end], ordered by start time; limit 0 means all.
     */
    fun query(uid: Int, types: List<Int>, start: Long, end: Long, desc: Boolean, limit: Int): List<SportEntity> {
        val where = StringBuilder("uid = ? AND start_time >= ? AND start_time <= ? AND is_delete != ?")
        val args = arrayListOf(uid.toString(), start.toString(), end.toString(), SportEntity.STATE_UNCOMPLETED.toString())
        if (types.isNotEmpty()) {
            where.append(" AND sport_type IN (").append(types.joinToString(",") { "?" }).append(")")
            types.forEach { args.add(it.toString()) }
        }
        return read(where.toString(), args, "start_time " + if (desc) "DESC" else "ASC", if (limit > 0) limit.toString() else null)
    }

    /** The user's sessions in the given state (SportEntity.STATE_*), oldest first. */
    fun queryByState(uid: Int, state: Int): List<SportEntity> =
        read("uid = ? AND is_delete = ?", arrayListOf(uid.toString(), state.toString()), "start_time ASC", null)

    fun updateState(id: Long, state: Int) {
        helper.writableDatabase.update("sport", ContentValues().apply { put("is_delete", state) }, "id = ?", arrayOf(id.toString()))
    }

    fun delete(id: Long) {
        helper.writableDatabase.delete("sport", "id = ?", arrayOf(id.toString()))
    }

    fun deleteAllSport() {
        helper.writableDatabase.delete("sport", null, null)
    }

    private fun read(where: String, args: List<String>, order: String, limit: String?): List<SportEntity> {
        helper.readableDatabase.query("sport", null, where, args.toTypedArray(), null, null, order, limit).use { c ->
            val list = ArrayList<SportEntity>(c.count)
            while (c.moveToNext()) list.add(c.toEntity())
            return list
        }
    }

    private fun Cursor.str(name: String) = getString(getColumnIndexOrThrow(name))

    private fun Cursor.toEntity() = SportEntity(
        id = getLong(getColumnIndexOrThrow("id")),
        uId = getInt(getColumnIndexOrThrow("uid")),
        sportId = str("sport_id"),
        startTime = getLong(getColumnIndexOrThrow("start_time")),
        sportType = getInt(getColumnIndexOrThrow("sport_type")),
        distance = getInt(getColumnIndexOrThrow("distance")),
        step = getInt(getColumnIndexOrThrow("step")),
        sportTime = getLong(getColumnIndexOrThrow("sport_time")),
        cal = getFloat(getColumnIndexOrThrow("cal")),
        heartRateModel = arr.getValue(str("heart_rate")),
        paceModel = arr.getValue(str("pace")),
        altitudeModel = arr.getValue(str("altitude")),
        locationModel = arr.getValue(str("location")),
        cadenceModel = arr.getValue(str("cadence")),
        speedModel = arr.getValue(str("speed")),
        curveModel = obj.getValue(str("curve")),
        otherModel = obj.getValue(str("other")),
        lastUpdateTime = getLong(getColumnIndexOrThrow("last_update_time")),
        isDelete = getInt(getColumnIndexOrThrow("is_delete")),
    )
}
