// Stand-in for the ads SDK (not the real SDK): the ad service every load goes to.
// Test controls (static, public; reset them in @Before):
//   loadError   null = loads succeed; non-null = every load fails with this message.
//   loadDelayMs delay before a load answers on the main looper; 0 = next looper turn.
package adclient;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

import ads.request.AdError;

public final class AdServiceProvider {
    public static final AdServiceProvider INSTANCE = new AdServiceProvider();

    public static String loadError;
    public static long loadDelayMs;

    public final AdLoaderFactory loaderFactory = new AdLoaderFactory();

    /** Answers a load on the main looper after loadDelayMs: onLoaded, or onFailed with loadError. */
    public void serve(Runnable onLoaded, Consumer<AdError> onFailed) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            String error = loadError;
            if (error == null) {
                onLoaded.run();
            } else {
                onFailed.accept(new AdError(error));
            }
        }, loadDelayMs);
    }
}
