// Stand-in for the ads SDK (not the real SDK): starts the SDK's flags before a load; the app-open background-load flag.
package ads.formats;

import android.content.Context;

public final class AdsBootstrap {
    public static final FeatureFlag BACKGROUND_LOAD_FLAG = new FeatureFlag(false);

    public static void initialize(Context context) {
        AdSettings.init(context);
    }
}
