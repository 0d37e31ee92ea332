// Stand-in for SQLCipher's SQLiteDatabase (net.sqlcipher:android-database-sqlcipher): the served
// class loads a native library (libsqlcipher.so) that a JVM cannot load. The app's record store
// uses Android's own SQLite (lenovo.thinkplus.module.data.DatabaseManager), so nothing is
// encrypted and there is nothing to load: loadLibs, the one member the app calls, does nothing.
package net.sqlcipher.database;

import android.content.Context;

public class SQLiteDatabase {
    public static synchronized void loadLibs(Context context) {
    }
}
