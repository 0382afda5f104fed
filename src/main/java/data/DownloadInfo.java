package data;

import android.content.Intent;
import android.net.Uri;

/**
 * The video WebDownloadActivity was opened for.
 */
public final class DownloadInfo {
    public String videoUrl;
    public String videoName;

    /**
     * The string extra name of intent; an absent extra reads as "".
     */
    public static String readExtra(final Intent intent, final String name) {
        String value = intent.getStringExtra(name);
        return value == null ? "" : value;
    }

    /**
     * The video's name, or the URL's file name when there is none.
     */
    public final String getDisplayName() {
        if (!videoName.isEmpty()) {
            return videoName;
        }
        String path = Uri.parse(videoUrl).getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
