package tasks;

import android.app.Activity;

/**
 * Runs a task posted by AdActivity.runDelayed unless its activity is finishing or destroyed.
 */
public final class DelayedActivityRunnable implements Runnable {
    public final Activity activity;
    public final Runnable runnable;
    public final int kind;

    public DelayedActivityRunnable(final Activity activity, final Runnable runnable, final int kind) {
        this.activity = activity;
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        runnable.run();
    }
}
