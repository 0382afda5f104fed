/*
 * One listener class serves all four MainActivity controls, and the kind fixed at construction
 * picks the action. Kinds 2 and 3 share one branch that reads the screen's URL and checks it for
 * mp4. Any kind other than 0 and 1 lands in that branch, where kind 2 downloads and every other
 * kind plays.
 */
package app.listeners;

import android.net.Uri;
import android.view.View;

import com.fendelia.player.MainActivity;

/**
 * MainActivity's clicks: kind 0 the video view (play/pause), 1 finish, 2 download, 3 play. The URL
 * is the data of the intent the screen was opened with; download and play take only mp4 URLs.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public DownloadClickListener(final MainActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                if (activity.videoView.isPlaying()) {
                    activity.videoView.pause();
                } else {
                    activity.videoView.start();
                }
                return;
            }
            case 1: {
                activity.finish();
                return;
            }
            default: {
                // getData is null when the screen was opened without a URL. The null check sends
                // that case to the invalid-URL dialog, along with a URL with no last segment or
                // one whose name lacks the lowercase .mp4 suffix, e.g. clip.MP4.
                Uri url = activity.getIntent().getData();
                String name = url == null ? null : url.getLastPathSegment();
                if (name == null || !name.endsWith(".mp4")) {
                    activity.showInvalidUrlDialog();
                    return;
                }
                if (kind == 2) {
                    activity.downloadManagerHelper.download(url.toString(), name);
                    // download adds the new id to DownloadManagerHelper.downloadIds, which
                    // getFiles reads, so this refresh can already list the new download.
                    activity.refreshFileList();
                } else {
                    activity.videoView.setVideoURI(url);
                    activity.videoView.start();
                }
                return;
            }
        }
    }
}
