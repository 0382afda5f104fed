// Stand-in for the ads SDK (not the real SDK): the flag of asynchronous initialization, and the flags' start.
package ads.formats;

import android.content.Context;

public final class AdSettings {
    public static final FeatureFlag ASYNC_INIT = new FeatureFlag(false);

    /** The application the flags were started for. */
    public static Context context;

    public static void init(Context context) {
        AdSettings.context = context.getApplicationContext();
    }
}
