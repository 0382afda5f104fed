// Stand-in for the ads SDK (not the real SDK): the SDK's setting manager: takes the settings and runs initialization.
package adclient;

import android.os.RemoteException;

import ads.formats.DefaultListener;

public final class SettingManager {
    public SettingsCallback initCallback;
    public DefaultListener defaultListener;
    public RequestConfigParcel requestConfiguration;

    public void setInitCallback(SettingsCallback callback) throws RemoteException {
        this.initCallback = callback;
    }

    public void setDefaultListener(DefaultListener listener) throws RemoteException {
        this.defaultListener = listener;
    }

    public void setRequestConfiguration(RequestConfigParcel parcel) throws RemoteException {
        this.requestConfiguration = parcel;
    }

    /** Initialization completes at once (no adapters to start) and the init callback is told. */
    public void initialize() {
        initCallback.onInitialized();
    }
}
