/*
 * WebDownloadActivity's two buttons share this class, and the kind set at construction chooses the
 * action. Any kind other than 0 acts as next.
 */
package ui;

import android.content.Intent;
import android.view.View;

import com.fendelia.player.FileListActivity;
import com.fendelia.player.WebDownloadActivity;

import data.DownloadInfo;

/**
 * WebDownloadActivity's buttons: kind 0 cancel closes the screen; kind 1 next starts the download
 * and opens the download list.
 */
public final class DownloadClickListener implements View.OnClickListener {
    public final WebDownloadActivity activity;
    public final int kind;

    public DownloadClickListener(final WebDownloadActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                activity.finish();
                return;
            }
            default: {
                DownloadInfo info = activity.downloadInfo;
                // getDisplayName falls back to the URL's last path segment. That name also becomes
                // the file name in the downloads directory, and FileFilters lists only names
                // ending in .mp4 as stored files.
                activity.fileRepository.download(info.videoUrl, info.getDisplayName());
                activity.startActivity(new Intent(activity, FileListActivity.class));
                return;
            }
        }
    }
}
