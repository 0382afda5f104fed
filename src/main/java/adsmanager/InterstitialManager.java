package adsmanager;

import android.util.Log;

import com.belroren.RemoteConfig$Vars;

import ads.interstitial.InterstitialAd;

public final class InterstitialManager extends CommonAdManager {
    public LoadTimeoutCallback loadTimeout;

    /**
     * Skips when a load is in flight, a fresh ad exists, no unit is set, or either limit is hit.
     * The request is recorded before loading, so timed-out and failed requests still count. The
     * timeout is armed before the load call.
     */
    @Override
    public final void load() {
        if (loading || isAvailable()) return;
        if (!hasAdUnit()) return;
        if (clickLimit.isLimited()) return;
        if (reqLimit.isLimited()) return;

        Log.d("lama.InterstitialM", "load()");

        loading = true;
        final AdRequest adRequest = AdRequest.make();
        onRequest(adRequest);
        reqLimit.recordEvent();

        loadTimeout = new LoadTimeoutCallback(this, adRequest, 1);
        loadTimeout.scheduleTimeout(RemoteConfig$Vars.AD_LOAD_TIMEOUT_MS, eventName("LoadTimeout"));
        InterstitialAd.load(app, adUnitId, adRequest, new InterstitialLoadListener(this));
    }

    /**
     * Releases the currently loaded interstitial and resets the manager to its
     * ready-to-load state, reporting the reason when one is given.
     *
     * @param reasonShort short reason tag for analytics.
     * @param reason      longer reason description for analytics.
     */
    public final void destroyAd(final String reasonShort, final String reason) {
        // Does nothing when there is no ad and none on screen. An analytics event is sent only if
        // at least one reason is non-empty.
        if (ad == null && !showing) return;

        Log.d("lama.InterstitialM", "destroyAd");
        ad = null;
        showing = false;
        if (!reason.isEmpty() || !reasonShort.isEmpty()) {
            EventReporter.reportEvent("destroyAdReason", "reasonShort", reasonShort, "reason", reason);
        }
    }

    public InterstitialManager(AdsApplication app) {
        super(app);
    }

    /**
     * Identifier used by the analytics layer to name this manager instance.
     */
    @Override
    public final String getManagerName() {
        return "InterstitialManager";
    }

    /**
     * An ad is available when it is loaded and still within the expiration window.
     */
    @Override
    public final boolean isAvailable() {
        return ad != null && isFresh();
    }

    /**
     * Starts a load when no ad is ready and tells whether an ad can be shown now.
     */
    public final boolean canShow() {
        // May start a load as a side effect. Returns true only if a fresh ad is already present,
        // no ad is on screen and clicks are not limited.
        if (!isAvailable() && !loading) {
            load();
        }
        return !clickLimit.isLimited() && (isAvailable() && !showing);
    }

    public final void destroyAdQuietly() {
        destroyAd("", "");
    }
}
