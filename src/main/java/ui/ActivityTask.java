/*
 * Runs FileListActivity's list refresh once per run. It holds the activity, so a pending post
 * keeps the activity reachable until it runs or is removed.
 */
package ui;

import com.fendelia.player.FileListActivity;

/**
 * kind 0: FileListActivity's refresh, posted every second.
 */
public final class ActivityTask implements Runnable {
    public final FileListActivity activity;
    public final int kind;

    public ActivityTask(final FileListActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.refreshList();
    }
}
