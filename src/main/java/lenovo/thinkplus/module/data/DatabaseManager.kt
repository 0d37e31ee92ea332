package lenovo.thinkplus.module.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import lenovo.thinkplus.common.base.BaseApplication
import lenovo.thinkplus.module.data.dao.EventDao
import lenovo.thinkplus.module.data.dao.HealthDao
import lenovo.thinkplus.module.data.dao.SportDao

/**
 * The app's record store: one SQLite database (Android's own SQLite) with a table per kind of
 * record. JSON columns hold text and are read back through the entity converters.
 */
class DatabaseManager private constructor(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    val healthDao = HealthDao(this)
    val sportDao = SportDao(this)
    val eventDao = EventDao(this)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE health (id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT NOT NULL, type INTEGER NOT NULL, " +
                "time INTEGER NOT NULL, mac TEXT NOT NULL, value TEXT NOT NULL, other TEXT NOT NULL, " +
                "upload INTEGER NOT NULL DEFAULT 0, UNIQUE(uid, type, time, mac) ON CONFLICT REPLACE)"
        )
        db.execSQL(
            "CREATE TABLE sport (id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER NOT NULL, sport_id TEXT NOT NULL, " +
                "start_time INTEGER NOT NULL, sport_type INTEGER NOT NULL, distance INTEGER NOT NULL, step INTEGER NOT NULL, " +
                "sport_time INTEGER NOT NULL, cal REAL NOT NULL, heart_rate TEXT NOT NULL, pace TEXT NOT NULL, " +
                "altitude TEXT NOT NULL, location TEXT NOT NULL, cadence TEXT NOT NULL, speed TEXT NOT NULL, " +
                "curve TEXT NOT NULL, other TEXT NOT NULL, last_update_time INTEGER NOT NULL, is_delete INTEGER NOT NULL, " +
                "UNIQUE(uid, sport_id, start_time) ON CONFLICT REPLACE)"
        )
        db.execSQL(
            "CREATE TABLE event (id INTEGER PRIMARY KEY AUTOINCREMENT, uid TEXT NOT NULL, type INTEGER NOT NULL, " +
                "time INTEGER NOT NULL, value TEXT NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        private const val DB_NAME = "hi_data.db"
        private const val DB_VERSION = 1

        @JvmStatic
        val instance: DatabaseManager by lazy { DatabaseManager(BaseApplication.getContext()) }
    }
}
