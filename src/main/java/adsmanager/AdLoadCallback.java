/*
 * Delivers the outcome of one ad load only once: whichever of onLoaded, onLoadFailed or the
 * timeout posted by scheduleTimeout arrives first sets handled, and later arrivals do nothing. The
 * instance is cast to LoadTimeoutCallback, whose type picks the app-open (0), interstitial (1) or
 * native (any other value) branch. Each branch stores or clears the manager's ad and then calls
 * handleLoaded or handleLoadFailure on the shared CommonAdManager.
 */
package adsmanager;

import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import ads.formats.AppOpenAd;
import ads.formats.NativeAdWrapper;

import logging.AdLog;

import ads.interstitial.InterstitialAd;

import nativead.NativeAd;

import common.StringBuilders;

public abstract class AdLoadCallback {
    /**
     * Set by the first outcome. After that, every onLoaded or onLoadFailed call is a no-op,
     * including the one the timeout makes. The app-open load listener reads it to decide whether a
     * late ad must be queued.
     */
    public boolean handled;

    public final void onLoaded(Object ad) {
        if (!handled) {
            handled = true;
            // Only LoadTimeoutCallback subclasses work here; any other subclass throws
            // ClassCastException on this cast.
            LoadTimeoutCallback callback = (LoadTimeoutCallback) this;
            switch (callback.type) {
                case 0: {
                    AppOpenAd appOpenAd = (AppOpenAd) ad;
                    Log.d("lama.AppOpenManager", StringBuilders.of("Ad was loaded. ").append(callback.request).toString());
                    callback.manager.ad = appOpenAd;
                    callback.manager.handleLoaded(callback.request);
                    return;
                }
                case 1: {
                    InterstitialAd interstitialAd = (InterstitialAd) ad;
                    Log.d("lama.InterstitialM", StringBuilders.of("Ad was loaded. ").append(callback.request).toString());
                    callback.manager.ad = interstitialAd;
                    callback.manager.handleLoaded(callback.request);
                    return;
                }
                default: {
                    NativeAd nativeAd = (NativeAd) ad;
                    Log.d("lama.NativeManager", StringBuilders.of("Ad was loaded. ").append(callback.request).toString());
                    callback.manager.ad = nativeAd;
                    callback.manager.handleLoaded(callback.request);
                    return;
                }
            }
        }
    }

    public final void onLoadFailed(String error) {
        if (!handled) {
            handled = true;
            LoadTimeoutCallback callback = (LoadTimeoutCallback) this;
            switch (callback.type) {
                case 0: {
                    Log.d("lama.AppOpenManager", "onAdFailedToLoad: " + error + " " + callback.request);
                    callback.manager.ad = null;
                    callback.manager.handleLoadFailure(error);
                    return;
                }
                case 1: {
                    Log.d("lama.InterstitialM", "onAdFailedToLoad: " + error + " " + callback.request);
                    ((InterstitialManager) callback.manager).destroyAdQuietly();
                    callback.manager.handleLoadFailure(error);
                    return;
                }
                default: {
                    Log.d("lama.NativeManager", "onAdFailedToLoad: " + error + " " + callback.request);
                    // A native ad stored earlier is destroyed through its wrapper's delegate
                    // before the reference is cleared. A RemoteException is only logged, and the
                    // failure path goes on.
                    if (callback.manager.ad != null) {
                        NativeAdWrapper wrapper = (NativeAdWrapper) callback.manager.ad;
                        try {
                            wrapper.delegate.destroy();
                        } catch (RemoteException e) {
                            AdLog.error("", e);
                        }
                    }
                    callback.manager.ad = null;
                    callback.manager.handleLoadFailure(error);
                    return;
                }
            }
        }
    }

    /**
     * When the delay ends, the timeout reports a failure with a message such as
     * "InterstitialManager.LoadTimeout 5000ms" for a delay of 5000. If a real result arrived
     * first, handled makes this a no-op. new Handler() binds to the calling thread's Looper, so
     * the call must come from a thread that has one.
     */
    public final void scheduleTimeout(final long delayMs, final String label) {
        new Handler().postDelayed(
            new DelayedCallback(this, label, delayMs, 0),
            delayMs);
    }
}
