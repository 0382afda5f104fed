/*
 * Runs a fallback at most once. The first runFallback logs its source, loads values from the
 * config into RemoteConfig$Vars, and runs the task; later calls do nothing.
 */
package adsmanager;

import android.util.Log;

import com.belroren.RemoteConfig$Vars;

public final class RemoteConfigFallback {

    public final RemoteConfigReader config;

    public final Runnable fallbackTask;

    public boolean fallbackRan;

    public RemoteConfigFallback(final RemoteConfigReader config, final Runnable fallbackTask) {
        this.config = config;
        this.fallbackTask = fallbackTask;
    }

    public final void runFallback(final String source) {
        if (!fallbackRan) {
            fallbackRan = true;
            Log.e("lama.RemoteConfig", source);
            RemoteConfig$Vars.update(config);
            fallbackTask.run();
        }
    }
}
