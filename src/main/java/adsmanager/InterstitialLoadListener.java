/*
 * Passes interstitial load results to the manager's current LoadTimeoutCallback, which accepts
 * only whichever of result or timeout comes first.
 */
package adsmanager;

import app.base.AbstractHelper;
import ads.interstitial.InterstitialAd;
import ads.request.AdError;

public final class InterstitialLoadListener extends AbstractHelper {
    public final InterstitialManager manager;

    @Override
    public final void onSuccess(final Object ad) {
        final InterstitialAd interstitial = (InterstitialAd) ad;
        // Linking the paid-event tracker is best-effort: any exception is swallowed so the ad
        // still reaches the callback. Unlike app-open ads, an ad that arrives after the load was
        // handled is not queued; onLoaded ignores it.
        try {
            PaidEventTracker.fromInterstitial(interstitial).manager = manager;
        } catch (Exception ignored) {
        }
        manager.loadTimeout.onLoaded(interstitial);
    }

    @Override
    public final void onFailure(AdError error) {
        manager.loadTimeout.onLoadFailed(error.message);
    }

    public InterstitialLoadListener(final InterstitialManager manager) {
        this.manager = manager;
    }
}
