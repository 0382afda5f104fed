// Stand-in for the ads SDK (not the real SDK): initialization run on an executor (kind 0 background pool, 1 single thread).
package adclient;

import android.content.Context;

public final class InitTask implements Runnable {
    public final MobileAdsSettings settings;
    public final Context context;
    public final int kind;

    public InitTask(MobileAdsSettings settings, Context context, int kind) {
        this.settings = settings;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        settings.initializeInternal(context);
    }
}
