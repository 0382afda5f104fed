package app.store;

import com.belroren.AppOpenManager;
import com.belroren.RemoteConfig$Vars;

import adsmanager.AdsApplication;
import adsmanager.CommonAdManager;
import adsmanager.InterstitialManager;
import adsmanager.NativeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad managers: the app-open manager, the interstitial manager, the native manager and
 * the list of all three.
 */

public final class BundleStore {

    public AppOpenManager appOpenManager;
    public NativeManager nativeManager;
    public InterstitialManager interstitialManager;
    public List<CommonAdManager> managers;

    /**
     * Applies the ad unit ids and the click and request limits from the remote config.
     */
    public final void applyRemoteConfig() {
        appOpenManager.adUnitId = RemoteConfig$Vars.APP_OPEN_AD_UNIT;
        interstitialManager.adUnitId = RemoteConfig$Vars.INTER_AD_UNIT;
        nativeManager.buildLoader(RemoteConfig$Vars.NATIVE_AD_UNIT);
        for (CommonAdManager manager : managers) {
            manager.clickLimit.limit = RemoteConfig$Vars.MAX_CLICKS;
            manager.clickLimit.windowSeconds = RemoteConfig$Vars.MAX_CLICKS_PERIOD_SEC;
            manager.reqLimit.limit = RemoteConfig$Vars.MAX_REQUESTS;
            manager.reqLimit.windowSeconds = RemoteConfig$Vars.MAX_REQUESTS_PERIOD_SEC;
        }
    }

    public BundleStore(AdsApplication application) {
        managers = new ArrayList<>();
        appOpenManager = new AppOpenManager(application);
        interstitialManager = new InterstitialManager(application);
        nativeManager = new NativeManager(application);
        nativeManager.appOpenManager = appOpenManager;
        managers.add(appOpenManager);
        managers.add(interstitialManager);
        managers.add(nativeManager);
    }
}
