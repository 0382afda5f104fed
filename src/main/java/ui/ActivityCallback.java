/*
 * Handles a tap on a FileListActivity row. Only a stored file, status 2, opens PlayerActivity,
 * with its absolute path as the file_path extra.
 */
package ui;

import android.content.Intent;

import com.fendelia.player.FileListActivity;
import com.fendelia.player.PlayerActivity;

import filelist.FileItem;

import java.util.function.Consumer;

/**
 * kind 1: a FileListActivity row; a finished file opens PlayerActivity with its path.
 */
public final class ActivityCallback implements Consumer<FileItem> {
    public final FileListActivity activity;
    public final int kind;

    public ActivityCallback(final FileListActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(final FileItem item) {
        // Download rows have path "" and no file yet, so they are skipped.
        if (item.status == 2) {
            activity.startActivity(new Intent(activity, PlayerActivity.class).putExtra("file_path", item.path));
        }
    }
}
