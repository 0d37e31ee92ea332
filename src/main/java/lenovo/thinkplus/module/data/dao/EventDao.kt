package lenovo.thinkplus.module.data.dao

import android.database.sqlite.SQLiteOpenHelper

/** App events of the table "event" (type, time in seconds, a JSON value), kept per user. */
class EventDao(private val helper: SQLiteOpenHelper) {

    fun deleteAllEvent() {
        helper.writableDatabase.delete("event", null, null)
    }
}
