// Stand-in for the ads SDK (not the real SDK): argument and thread checks of a load.
package ads.formats;

import android.os.Looper;

public final class PingReporter {
    public static void requireNonNull(Object value, String message) {
        if (value == null) throw new NullPointerException(message);
    }

    public static void checkMainThread(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(message);
    }
}
