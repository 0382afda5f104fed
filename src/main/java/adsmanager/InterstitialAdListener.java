/*
 * Handles the full-screen events of a shown interstitial. It reports them under the manager's
 * event names and counts clicks in the click limiter. On dismissal or show failure it destroys the
 * ad, starts the next load, and then runs onClose if the activity is still visible.
 */
package adsmanager;

import android.util.Log;

import com.yandex.metrica.YandexMetrica;

import app.listeners.FilesDelayedTask;
import ads.callbacks.FullScreenContentCallback;
import ads.errors.AdShowError;

public final class InterstitialAdListener extends FullScreenContentCallback {
    public final InterstitialManager manager;
    public final AdActivity activity;
    /**
     * Continuation run after the interstitial closes or fails to show.
     */
    public final FilesDelayedTask onClose;

    @Override
    public final void onShowed() {
        Log.d("lama.InterstitialM", "Ad showed fullscreen content.");
        YandexMetrica.reportEvent(manager.eventName("showed"));
    }

    @Override
    public final void onDismissed() {
        Log.d("lama.InterstitialM", "Ad dismissed fullscreen content.");
        YandexMetrica.reportEvent(manager.eventName("dismiss"));
        // The ad must be cleared first: InterstitialManager.load returns at once while isAvailable
        // is true, so the next load would not start otherwise.
        manager.destroyAdQuietly();
        manager.load();
        // paused is true between onStop and onStart, so an activity that has left the screen skips
        // onClose.
        if (!activity.paused) {
            onClose.run();
        }
    }

    @Override
    public final void onShowFailed(AdShowError error) {
        Log.e("lama.InterstitialM", "Ad failed to show fullscreen content.");
        YandexMetrica.reportEvent(manager.eventName("failedToShow"));
        manager.destroyAdQuietly();
        manager.load();
        if (!activity.paused) {
            onClose.run();
        }
    }

    @Override
    public final void onImpression() {
        Log.d("lama.InterstitialM", "Ad recorded an impression.");
        manager.reportImpression();
    }

    @Override
    public final void onClicked() {
        Log.d("lama.InterstitialM", "Ad was clicked.");
        manager.clickLimit.recordEvent();
        manager.reportClick();
    }

    public InterstitialAdListener(final InterstitialManager manager, final AdActivity activity, final FilesDelayedTask onClose) {
        this.manager = manager;
        this.activity = activity;
        this.onClose = onClose;
    }
}
