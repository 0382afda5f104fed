package tasks;

import com.belroren.RemoteConfig$Vars;

import adsmanager.CommonAdManager;
import adsmanager.NativeManager;
import adsmanager.PaidEventTracker;
import adsmanager.RemoteConfigUpdateListener;

import nativead.NativeAd;

/**
 * kind 4 retries the manager's load; kind 6 takes a loaded native ad to its manager; kind 7
 * applies the keys of a config update and then runs the update's follow-up.
 */
public final class DelayedRunnable implements Runnable, NativeAd.OnNativeAdLoadedListener {
    public final Object target;
    public final Object arg;
    public final int kind;

    public DelayedRunnable(final Object target, final int kind) {
        this(target, null, kind);
    }

    public DelayedRunnable(final Object target, final Object arg, final int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                ((CommonAdManager) target).load();
                return;
            }
            default: {
                RemoteConfigUpdateListener listener = (RemoteConfigUpdateListener) target;
                RemoteConfig$Vars.update(listener.config, listener.config.updatedKeys);
                ((Runnable) arg).run();
                return;
            }
        }
    }

    /**
     * As the other load listeners do: the ad gets its paid-event tracker, then the load callback.
     */
    @Override
    public final void onNativeAdLoaded(final NativeAd ad) {
        NativeManager manager = (NativeManager) target;
        try {
            PaidEventTracker.fromNative((String) arg, ad).manager = manager;
        } catch (Exception ignored) {
        }
        manager.loadTimer.onLoaded(ad);
    }
}
