package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.fendelia.player.FilesActivity;
import com.fendelia.player.MainActivity;

import adsmanager.DelayedTask;

/**
 * What runs once the app-open wait is over: kind 1 (SplashActivity) opens MainActivity and
 * finishes the splash; kind 0 (FilesActivity) moves on to the native-ad step.
 */
public final class StartupTask implements DelayedTask {
    public final Activity activity;
    public final int kind;

    public StartupTask(final Activity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                return;
            }
            default: {
                ((FilesActivity) activity).showNativeAdStep();
                return;
            }
        }
    }
}
