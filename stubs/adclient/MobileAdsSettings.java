// Stand-in for the ads SDK (not the real SDK): the SDK's initialization state.
package adclient;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;

import gads.OnInitializationCompleteListener;
import gads.RequestConfiguration;

/**
 * The app claims initialization under lock and queues its listener; the setting manager's init
 * callback (SettingsCallback) tells the queued listeners once initializeInternal completes.
 */
public final class MobileAdsSettings {
    private static final MobileAdsSettings INSTANCE = new MobileAdsSettings();

    public final Object lock = new Object();
    public final Object settingManagerLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final ArrayList<OnInitializationCompleteListener> listeners = new ArrayList<>();
    public SettingManager settingManager;
    public final RequestConfiguration requestConfiguration = new RequestConfiguration();

    public static MobileAdsSettings getInstance() {
        return INSTANCE;
    }

    public boolean getInitializationStatus() {
        return initialized;
    }

    public void ensureSettingManager(Context context) throws RemoteException {
        if (settingManager == null) {
            settingManager = new SettingManager();
        }
    }

    public void initializeInternal(Context context) {
        settingManager.initialize();
    }
}
