/*
 * Robolectric tests of MainActivity: its grid of downloads and stored .mp4 files with a status,
 * progress and size per row, the rebuild of that grid every five seconds, the download and play
 * buttons that accept only .mp4 URLs, playback from a grid item, and the storage permission
 * request. setUp clears DownloadManagerHelper's static records and creates the public download
 * directory. launch optionally grants write permission, then opens the activity on an ACTION_VIEW
 * intent carrying the URL. rows flattens each grid row into one string so a whole grid is checked
 * with one comparison.
 */
package com.fendelia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import filelist.DownloadManagerHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String URL = "https://example.com/media/clip.mp4";
    File dir;

    @Before
    public void setUp() {
        DownloadManagerHelper.downloadIds.clear();
        DownloadManagerHelper.downloads.clear();
        dir = Environment.getExternalStoragePublicDirectory(DownloadManagerHelper.directoryName);
        dir.mkdirs();
    }

    static MainActivity launch(String url, boolean granted) {
        if (granted) {
            // Granted before the activity is built, so the check made during setup already sees
            // the permission.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get();
    }

    File store(String name, long modified) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 2048 bytes are shown as "2.0 KB".
            out.write(new byte[2048]);
        }
        // The modified time sets the order of stored files, newest first.
        file.setLastModified(modified);
        return file;
    }

    /** Each row as "title|status|progress|size". */
    static List<String> rows(MainActivity activity) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = activity.fileGrid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built with the grid as parent, as the grid itself would build it.
            View row = adapter.getView(i, null, activity.fileGrid);
            rows.add(((TextView) row.findViewById(R.id.file_title)).getText() + "|" + ((TextView) row.findViewById(R.id.file_status)).getText() + "|"
                    + ((ProgressBar) row.findViewById(R.id.file_progress)).getProgress() + "|" + ((TextView) row.findViewById(R.id.file_size)).getText());
        }
        return rows;
    }

    @Test
    public void gridListsDownloadsThenStoredMp4FilesAndIsRebuiltEveryFiveSeconds() throws IOException {
        DownloadManagerHelper helper = new DownloadManagerHelper(RuntimeEnvironment.getApplication());
        helper.download(URL, "clip.mp4");
        long paused = helper.download("https://example.com/b.mp4", "b.mp4");
        // The second download is marked paused so its row shows the Paused status.
        shadowOf(shadowOf(helper.downloadManager).getRequest(paused)).setStatus(DownloadManager.STATUS_PAUSED);
        store("old.mp4", 1_000_000L);
        store("new.mp4", 2_000_000L);
        store("notes.txt", 3_000_000L);

        MainActivity activity = launch(URL, true);
        // Downloads come first in the order they were started, at progress 10 and 100.0 KB. Stored
        // .mp4 files follow newest first at 100 and 2.0 KB, and notes.txt is left out.
        assertEquals(List.of("clip.mp4|Downloading|10|100.0 KB", "b.mp4|Paused|10|100.0 KB", "new.mp4|Done|100|2.0 KB", "old.mp4|Done|100|2.0 KB"), rows(activity));

        store("latest.mp4", 4_000_000L);
        // Five seconds of looper time rebuild the grid. latest.mp4 is the newest stored file, so
        // it comes right after the two downloads at index 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("latest.mp4|Done|100|2.0 KB", rows(activity).get(2));
    }

    @Test
    public void buttonsTakeOnlyMp4Urls() {
        MainActivity activity = launch(URL, true);
        activity.findViewById(R.id.download_btn).performClick();
        // The .mp4 URL is accepted: one download is recorded and it heads the grid.
        assertEquals(1, DownloadManagerHelper.downloadIds.size());
        assertTrue(rows(activity).get(0).startsWith("clip.mp4|Downloading"));
        activity.findViewById(R.id.play_btn).performClick();
        assertEquals(URL, shadowOf(activity.videoView).getVideoURIString());
        assertTrue(activity.videoView.isPlaying());
        activity.findViewById(R.id.finish).performClick();
        assertTrue(activity.isFinishing());

        // A URL that is not .mp4 is refused by both buttons with an "Invalid URL" dialog, no
        // download is recorded and no video is set.
        MainActivity other = launch("https://example.com/page.html", true);
        other.findViewById(R.id.download_btn).performClick();
        other.findViewById(R.id.play_btn).performClick();
        assertEquals("Invalid URL", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(1, DownloadManagerHelper.downloadIds.size());
        assertNull(shadowOf(other.videoView).getVideoURIString());
    }

    @Test
    public void gridItemPlaysItsFile() throws IOException {
        File file = store("movie.mp4", 1_000_000L);
        MainActivity activity = launch(URL, true);
        activity.fileGrid.getAdapter().getView(0, null, activity.fileGrid).performClick();
        assertEquals(file.getAbsolutePath(), shadowOf(activity.videoView).getVideoURIString());
        assertTrue(activity.videoView.isPlaying());
        // Tapping the playing video pauses it.
        activity.videoView.performClick();
        assertFalse(activity.videoView.isPlaying());
        // The error listener returns true, reporting the playback error as handled.
        assertTrue(shadowOf(activity.videoView).getOnErrorListener().onError(null, 1, 0));
    }

    @Test
    public void withoutPermissionItIsRequestedAndTheGridFillsOnceGranted() throws IOException {
        store("movie.mp4", 1_000_000L);
        MainActivity activity = launch(URL, false);
        // Without permission exactly write storage is requested and no grid adapter is set.
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE), List.of(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertNull(activity.fileGrid.getAdapter());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Granting the request makes the activity fill the grid with the stored file.
        activity.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("movie.mp4|Done|100|2.0 KB"), rows(activity));
    }
}
