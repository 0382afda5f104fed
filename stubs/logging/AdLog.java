// Stand-in for the ads SDK (not the real SDK): the SDK's log, written to logcat under "Ads".
package logging;

import android.util.Log;

public final class AdLog {
    public static final String TAG = "Ads";

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void warn(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    /** A failed call into the SDK's remote side. */
    public static void remoteError(String message, Throwable t) {
        error(message, t);
    }
}
