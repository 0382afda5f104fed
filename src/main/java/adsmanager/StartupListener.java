package adsmanager;

import android.util.Log;

import gads.OnInitializationCompleteListener;

/**
 * Hears the ads SDK's initialization complete and logs it as AdsApplication does when the SDK was
 * already initialized.
 */
public final class StartupListener implements OnInitializationCompleteListener {
    public static final StartupListener INSTANCE = new StartupListener();

    @Override
    public final void onInitializationComplete() {
        Log.d("lama.Application", "onInitializationComplete");
    }
}
