package app.store;

import com.belroren.AppOpenManager;
import com.belroren.RemoteConfig$Vars;

import adsmanager.AdsApplication;
import adsmanager.CommonAdManager;
import adsmanager.InterstitialManager;
import adsmanager.LimitChecker;
import adsmanager.NativeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the ad managers in four shared slots: the app-open manager, the interstitial manager,
 * the native manager and the list of all three.
 */

public final class BundleStore {

    public Object owner;
    public Object cache;
    public Object defaultBundle;
    public Object store;

    /**
     * Applies the ad unit ids and the click and request limits from the remote config.
     */
    public final void applyRemoteConfig() {
        ((AppOpenManager) owner).adUnitId = RemoteConfig$Vars.APP_OPEN_AD_UNIT;
        ((InterstitialManager) defaultBundle).adUnitId = RemoteConfig$Vars.INTER_AD_UNIT;
        ((NativeManager) cache).buildLoader(RemoteConfig$Vars.NATIVE_AD_UNIT);
        for (CommonAdManager manager : (List<CommonAdManager>) store) {
            LimitChecker clickLimit = manager.clickLimit;
            int maxClicks = RemoteConfig$Vars.MAX_CLICKS;
            int maxClicksPeriod = RemoteConfig$Vars.MAX_CLICKS_PERIOD_SEC;
            clickLimit.limit = maxClicks;
            clickLimit.windowSeconds = maxClicksPeriod;
            LimitChecker requestLimit = manager.reqLimit;
            int maxRequests = RemoteConfig$Vars.MAX_REQUESTS;
            int maxRequestsPeriod = RemoteConfig$Vars.MAX_REQUESTS_PERIOD_SEC;
            requestLimit.limit = maxRequests;
            requestLimit.windowSeconds = maxRequestsPeriod;
        }
    }

    public BundleStore(AdsApplication application) {
        store = new ArrayList<>();
        owner = new AppOpenManager(application);
        defaultBundle = new InterstitialManager(application);
        NativeManager nativeManager = new NativeManager(application);
        cache = nativeManager;
        nativeManager.appOpenManager = (AppOpenManager) owner;
        ((List<Object>) store).add((AppOpenManager) owner);
        ((List<Object>) store).add((InterstitialManager) defaultBundle);
        ((List<Object>) store).add((NativeManager) cache);
    }
}
