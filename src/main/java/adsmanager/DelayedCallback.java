/*
 * Runnable posted with a delay to turn a timeout into a failure. Kind 0 calls onLoadFailed on an
 * AdLoadCallback; any other kind calls runFallback on a RemoteConfigFallback. Both get a message
 * such as "label 3000ms" for a delay of 3000, and each target ignores repeats through its own
 * once-only flag.
 */
package adsmanager;

import java.util.Objects;

public final class DelayedCallback implements Runnable {
    public final Object target;
    public final String label;
    public final long delayMs;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AdLoadCallback callback = (AdLoadCallback) target;
                Objects.requireNonNull(callback);
                callback.onLoadFailed(label + " " + delayMs + "ms");
                return;
            }
            default: {
                RemoteConfigFallback fallback = (RemoteConfigFallback) target;
                Objects.requireNonNull(fallback);
                fallback.runFallback(label + " " + delayMs + "ms");
                return;
            }
        }
    }

    public DelayedCallback(Object target, String label, long delayMs, int kind) {
        this.kind = kind;
        this.target = target;
        this.label = label;
        this.delayMs = delayMs;
    }
}
