package app.listeners;

import com.fendelia.player.MainActivity;

/**
 * Refreshes MainActivity's grid; kind 0 after the permission answer, 1 on resume, 2 the 5 s loop.
 */
public final class MainDelayedTask implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public MainDelayedTask(final MainActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.refreshFileList();
    }
}
