/*
 * Static wrappers over android.util.Log: log writes at info level, debug at debug level, and e and
 * both error overloads at error level, with the throwable attached where one is given.
 */
package logging;

import android.util.Log;

/**
 * The app's log: every line goes to logcat under its tag.
 */
public final class AppLog {

    private AppLog() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(String tag, Throwable error) {
        // String.valueOf turns a null exception message into the text "null".
        Log.e(tag, String.valueOf(error.getMessage()), error);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
