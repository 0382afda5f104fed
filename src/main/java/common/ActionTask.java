package common;

import android.net.Uri;

import com.fendelia.player.MainActivity;

import filelist.FileItem;

import java.util.function.Consumer;

/**
 * kind 0: a MainActivity grid item, whose stored file plays in the video view; kind 16:
 * AppOpenManager's pending-request marker, which does nothing with an item.
 */
public final class ActionTask extends PendingRequest implements Consumer<FileItem> {
    public final int kind;

    public ActionTask(final Object target, final int kind) {
        super(target);
        this.kind = kind;
    }

    @Override
    public final void accept(final FileItem item) {
        switch (kind) {
            case 0: {
                // A running download has no file yet.
                if (item.status != 2) {
                    return;
                }
                MainActivity activity = (MainActivity) manager;
                activity.videoView.setVideoURI(Uri.parse(item.path));
                activity.videoView.start();
                return;
            }
            default:
                return;
        }
    }
}
