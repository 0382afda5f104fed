package adsmanager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.yandex.metrica.YandexMetrica;

import ads.formats.NativeAdWrapper;

import app.store.BundleStore;

import logging.AdLog;

import tasks.DelayedActivityRunnable;

/**
 * Base activity that captures app config in onCreate and tracks visibility, so ad callbacks can
 * skip UI work while it is stopped.
 */
public abstract class AdActivity extends Activity {

    public static final int DEFAULT_ID = 0;

    /**
     * Native-ad state released in {@link #onDestroy()}.
     */
    public NativeAdState nativeAdState;

    /**
     * Flag flipped between {@link #onStart()} and {@link #onStop()} so
     * ad callbacks skip work when the activity is not visible.
     */
    public boolean paused = false;

    /**
     * Shared remote-config reader captured during {@link #onCreate(Bundle)}.
     */
    public RemoteConfigReader remoteConfig;

    /**
     * The ad managers, captured during {@link #onCreate(Bundle)}.
     */
    public BundleStore adManagers;

    public abstract String getScreenName();

    /**
     * Called from {@link #onCreate(Bundle)}: loads the interstitial and native ads the screens
     * show. SplashActivity loads the app-open ad instead.
     */
    public void loadAds() {
        this.adManagers.interstitialManager.load();
        this.adManagers.nativeManager.load();
    }

    /**
     * Schedules {@code runnable} to run on the main looper after {@code delayMs}
     * milliseconds.
     */
    public final void runDelayed(final Runnable runnable, final long delayMs) {
        // The Handler binds to the calling thread's Looper, and the runnable is wrapped together
        // with this activity.
        new Handler().postDelayed(new DelayedActivityRunnable(this, runnable, 8), delayMs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application must be an AdsApplication or this cast throws.
        AdsApplication app = (AdsApplication) this.getApplication();
        this.remoteConfig = app.config;
        this.adManagers = app.adManagers;
        loadAds();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.paused = false;
    }

    @Override
    public final void onStop() {
        super.onStop();
        // paused means stopped. It stays false between onPause and onStop.
        this.paused = true;
    }

    public final void reportButtonPress(View view) {
        // Only TextViews are reported, named by class and visible text. Exceptions inside are
        // caught and logged.
        if (view instanceof TextView) {
            try {
                String text = ((TextView) view).getText().toString();
                YandexMetrica.reportEvent(this.getLocalClassName() + "." + text + " PRESSED");
            } catch (Exception e) {
                Log.e("reportButtonPress", e.getMessage());
            }
        }
    }

    /**
     * Cancels the native-ad timer and destroys the native ad before super.onDestroy. Exceptions
     * are caught so teardown always reaches super.
     */
    @Override
    public final void onDestroy() {
        if (this.nativeAdState != null) {
            try {
                if (this.nativeAdState.timer != null) {
                    this.nativeAdState.timer.cancel();
                }
                if (this.nativeAdState.nativeAd != null) {
                    NativeAdWrapper wrapper = (NativeAdWrapper) this.nativeAdState.nativeAd;
                    try {
                        wrapper.delegate.destroy();
                    } catch (RemoteException e) {
                        AdLog.error("", e);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }
}
