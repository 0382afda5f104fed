/*
 * Turns the full-screen callbacks of a shown app-open ad into log lines and Yandex Metrica events,
 * named through the AppOpenManager. Dismissal and show failure take the same steps: destroy the
 * current ad, call showPendingAd(false), then start the next load. A click is also recorded in the
 * manager's click limiter before it is reported.
 */
package adsmanager;

import android.util.Log;

import com.belroren.AppOpenManager;
import com.yandex.metrica.YandexMetrica;

import ads.callbacks.FullScreenContentCallback;
import ads.errors.AdShowError;
import common.StringBuilders;

public final class AppOpenAdListener extends FullScreenContentCallback {

    public final AppOpenManager manager;

    @Override
    public final void onClicked() {
        Log.d("lama.AppOpenManager", "onAdClicked");
        manager.clickLimit.recordEvent();
        manager.reportClick();
    }

    @Override
    public final void onDismissed() {
        Log.d("lama.AppOpenManager", "onAdDismissedFullScreenContent");
        YandexMetrica.reportEvent(manager.eventName("dismiss"));
        manager.destroyAd("", "");
        // The ad is destroyed before showPendingAd and load run, so both start with the manager's
        // current ad already released.
        manager.showPendingAd(false);
        manager.load();
    }

    @Override
    public final void onShowed() {
        Log.d("lama.AppOpenManager", "onAdShowedFullScreenContent");
        YandexMetrica.reportEvent(manager.eventName("showed"));
    }

    @Override
    public final void onImpression() {
        Log.d("lama.AppOpenManager", "onAdImpression");
        manager.reportImpression();
    }

    @Override
    public final void onShowFailed(AdShowError error) {
        Log.d("lama.AppOpenManager", StringBuilders.of("onAdFailedToShowFullScreenContent: ").append(error.message).toString());
        manager.destroyAd("", "");
        YandexMetrica.reportEvent(manager.eventName("failedToShow"));
        manager.showPendingAd(false);
        manager.load();
    }

    public AppOpenAdListener(final AppOpenManager manager) {
        this.manager = manager;
    }
}
