// Stand-in for the ads SDK (not the real SDK): the init callback: marks the SDK initialized and tells the queued listeners.
package adclient;

import java.util.ArrayList;

import gads.OnInitializationCompleteListener;

public final class SettingsCallback {
    public final MobileAdsSettings settings;

    public SettingsCallback(MobileAdsSettings settings) {
        this.settings = settings;
    }

    /** Each listener queued until now hears completion once, outside the lock. */
    public void onInitialized() {
        ArrayList<OnInitializationCompleteListener> queued;
        synchronized (settings.lock) {
            settings.initializing = false;
            settings.initialized = true;
            queued = new ArrayList<>(settings.listeners);
            settings.listeners.clear();
        }
        for (OnInitializationCompleteListener listener : queued) {
            listener.onInitializationComplete();
        }
    }
}
