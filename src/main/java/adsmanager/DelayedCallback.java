package adsmanager;

import java.util.Objects;

public final class DelayedCallback implements Runnable {
    public final Object target;
    public final String label;
    public final long delayMs;
    public final int kind;

    /**
     * kind 0 reports a load timeout to an AdLoadCallback, and any other kind triggers a
     * RemoteConfigFallback. Both receive a message like "label 5000ms". A target that does not
     * match the kind throws ClassCastException.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AdLoadCallback callback = (AdLoadCallback) target;
                String callbackLabel = label;
                long callbackDelay = delayMs;
                Objects.requireNonNull(callback);
                callback.onLoadFailed(callbackLabel + " " + callbackDelay + "ms");
                return;
            }
            default: {
                RemoteConfigFallback fallback = (RemoteConfigFallback) target;
                String fallbackLabel = label;
                long fallbackDelay = delayMs;
                Objects.requireNonNull(fallback);
                fallback.runFallback(fallbackLabel + " " + fallbackDelay + "ms");
                return;
            }
        }
    }

    public DelayedCallback(Object object, String str, long j, int i) {
        kind = i;
        target = object;
        label = str;
        delayMs = j;
    }
}
