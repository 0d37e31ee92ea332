package lenovo.thinkplus.module.data.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import lenovo.thinkplus.commponent.module.data.HealthData

/**
 * Health records of the table "health". One record per (uid, type, time, mac): saving the same
 * moment again replaces it.
 */
class HealthDao(private val helper: SQLiteOpenHelper) {

    fun insert(list: List<HealthData>) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            list.forEach { data ->
                data.id = db.insertOrThrow("health", null, ContentValues().apply {
                    put("uid", data.uid)
                    put("type", data.type)
                    put("time", data.time)
                    put("mac", data.mac)
                    put("value", data.valueJson)
                    put("other", data.otherJson)
                    put("upload", data.upload)
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * The user's records of the given types with time in [start, end], from mac only unless mac is
     * "", ordered by time; limit 0 means all.
     */
    fun query(uid: String, types: List<Int>, start: Long, end: Long, mac: String, desc: Boolean, limit: Int): List<HealthData> {
        val where = StringBuilder("uid = ? AND time >= ? AND time <= ?")
        val args = arrayListOf(uid, start.toString(), end.toString())
        if (types.isNotEmpty()) {
            where.append(" AND type IN (").append(types.joinToString(",") { "?" }).append(")")
            types.forEach { args.add(it.toString()) }
        }
        if (mac.isNotEmpty()) {
            where.append(" AND mac = ?")
            args.add(mac)
        }
        return read(where.toString(), args, "time " + if (desc) "DESC" else "ASC", if (limit > 0) limit.toString() else null)
    }

    /** Records not yet uploaded, oldest first. */
    fun queryNotUploaded(uid: String): List<HealthData> = read("uid = ? AND upload = 0", arrayListOf(uid), "time ASC", null)

    fun markUploaded(list: List<HealthData>) {
        val db = helper.writableDatabase
        list.forEach {
            db.update("health", ContentValues().apply { put("upload", 1) }, "id = ?", arrayOf(it.id.toString()))
        }
    }

    fun deleteAllData() {
        helper.writableDatabase.delete("health", null, null)
    }

    private fun read(where: String, args: List<String>, order: String, limit: String?): List<HealthData> {
        helper.readableDatabase.query("health", null, where, args.toTypedArray(), null, null, order, limit).use { c ->
            val list = ArrayList<HealthData>(c.count)
            while (c.moveToNext()) list.add(c.toHealthData())
            return list
        }
    }

    private fun Cursor.toHealthData() = HealthData(
        getInt(getColumnIndexOrThrow("type")),
        getLong(getColumnIndexOrThrow("time")),
        getString(getColumnIndexOrThrow("mac")),
        getString(getColumnIndexOrThrow("value")),
        getString(getColumnIndexOrThrow("other")),
    ).also {
        it.id = getLong(getColumnIndexOrThrow("id"))
        it.uid = getString(getColumnIndexOrThrow("uid"))
        it.upload = getInt(getColumnIndexOrThrow("upload"))
    }
}
