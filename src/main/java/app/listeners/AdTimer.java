package app.listeners;

import android.os.CountDownTimer;

import com.belroren.AppOpenManager;

import ads.formats.AppOpenAd;

import adsmanager.AdActivity;
import adsmanager.AppOpenAdListener;

/**
 * kind 1 (AppOpenManager.showWhenLoaded) checks every 100 ms whether the app-open ad can show,
 * shows it once and stops; at the end with none shown the pending callback runs. kind 0
 * (SplashActivity.loadAds) only waits out the same timeout and then, unless an ad is on screen
 * (its dismissal runs the callback), runs the pending callback even while the splash is stopped,
 * so the splash never stays open. showPendingAd clears the callback after running it, so the next
 * screen opens once whichever timer gets there.
 */
public final class AdTimer extends CountDownTimer {
    public final Object target;
    public final int kind;

    public AdTimer(final Object target, final long millis, final int kind) {
        super(millis, 100);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        switch (kind) {
            case 1: {
                AppOpenManager manager = (AppOpenManager) target;
                if (!manager.shouldShowAd()) {
                    return;
                }
                // Marked on screen before show(); destroyAd clears it on dismissal.
                manager.showing = true;
                AppOpenAd ad = (AppOpenAd) manager.ad;
                ad.setFullScreenContentCallback(new AppOpenAdListener(manager));
                ad.show(manager.currentActivity);
                manager.reportShow();
                manager.showCount++;
                cancel();
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onFinish() {
        switch (kind) {
            case 1: {
                ((AppOpenManager) target).showPendingAd(false);
                return;
            }
            default: {
                AppOpenManager manager = ((AdActivity) target).adManagers.appOpenManager;
                if (!manager.showing) {
                    manager.showPendingAd(true);
                }
                return;
            }
        }
    }
}
