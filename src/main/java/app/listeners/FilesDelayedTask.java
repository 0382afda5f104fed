package app.listeners;

import com.fendelia.player.FilesActivity;

/**
 * Runs after the interstitial (or in its place): kind 1 shows step3.
 */
public final class FilesDelayedTask implements Runnable {
    public final FilesActivity activity;
    public final int kind;

    public FilesDelayedTask(final FilesActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.showStep3();
    }
}
