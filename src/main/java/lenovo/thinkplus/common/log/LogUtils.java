package lenovo.thinkplus.common.log;

import android.util.Log;

/**
 * The app's log: android.util.Log under a tag. A call with one argument logs it under the
 * default tag; further arguments are joined after the first with spaces. Nothing is written
 * before init().
 */
public final class LogUtils {
    private static final String DEFAULT_TAG = "ThinkPlus";
    private static volatile boolean sEnabled;

    private LogUtils() {
    }

    public static void init() {
        sEnabled = true;
    }

    public static void d(Object msg) {
        log(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object... msgs) {
        log(Log.DEBUG, tag, msgs);
    }

    public static void i(Object msg) {
        log(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object... msgs) {
        log(Log.INFO, tag, msgs);
    }

    public static void w(Object msg) {
        log(Log.WARN, DEFAULT_TAG, msg);
    }

    public static void w(String tag, Object... msgs) {
        log(Log.WARN, tag, msgs);
    }

    public static void e(Object msg) {
        log(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object... msgs) {
        log(Log.ERROR, tag, msgs);
    }

    private static void log(int priority, String tag, Object... msgs) {
        if (!sEnabled) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(msg);
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, sb.toString());
    }
}
