/*
 * Robolectric tests of the download screens and the player: WebDownloadActivity's title and
 * buttons with and without a URL, FileListActivity's list of downloads and stored files and its
 * timed refresh, and PlayerActivity's start and restored playback position. setUp clears
 * DownloadManagerHelper's static download records, grants write permission and creates the public
 * download directory, so each test starts with an empty download list and somewhere to store
 * files.
 */
package com.fendelia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import filelist.DownloadManagerHelper;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {
    File dir;

    @Before
    public void setUp() {
        DownloadManagerHelper.downloadIds.clear();
        DownloadManagerHelper.downloads.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = Environment.getExternalStoragePublicDirectory(DownloadManagerHelper.directoryName);
        dir.mkdirs();
    }

    static WebDownloadActivity web(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebDownloadActivity.class).putExtra("video_name", "Cat.mp4");
        // With a null url the video_url extra is left out entirely rather than put as null.
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(WebDownloadActivity.class, url == null ? intent : intent.putExtra("video_url", url)).setup().get();
    }

    static String title(ListAdapter adapter, int i) {
        // A new row view is built each call, so the title read is the adapter's current one.
        return ((TextView) adapter.getView(i, null, null).findViewById(R.id.file_title)).getText().toString();
    }

    @Test
    public void webDownloadWithUrlStartsTheDownloadAndOpensTheList() {
        WebDownloadActivity activity = web("https://example.com/v/cat.mp4");
        assertEquals("File Cat.mp4 is ready to download", activity.titleView.getText().toString());
        // The download is started through the helper, which records its id, and the list screen is
        // opened next.
        activity.nextButton.performClick();
        assertEquals(1, DownloadManagerHelper.downloadIds.size());
        assertEquals(FileListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webDownloadWithoutUrlCannotDownload() {
        WebDownloadActivity activity = web(null);
        assertEquals("File Cat.mp4 can't be downloaded", activity.titleView.getText().toString());
        assertEquals(View.INVISIBLE, activity.nextButton.getVisibility());
    }

    @Test
    public void fileListRefreshesOnlyWhileNotStoppedAndAFinishedFileOpensThePlayer() throws IOException {
        File stored = new File(dir, "stored.mp4");
        stored.createNewFile();
        // A download is started before the list opens; the list shows it ahead of the stored file.
        new DownloadManagerHelper(RuntimeEnvironment.getApplication()).download("https://example.com/run.mp4", "run.mp4");
        ActivityController<FileListActivity> controller = Robolectric.buildActivity(FileListActivity.class).setup();
        FileListActivity activity = controller.get();
        ListAdapter adapter = activity.listView.getAdapter();
        assertEquals("run.mp4", title(adapter, 0));
        assertEquals("stored.mp4", title(adapter, 1));

        // While stopped the list must not refresh: 2 s of looper time pass and the same adapter
        // object is still set.
        controller.pause().stop();
        new File(dir, "later.mp4").createNewFile();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(adapter, activity.listView.getAdapter());
        controller.start().resume();
        // Once resumed, one second is enough for a refresh that picks up later.mp4, giving 3 rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, activity.listView.getAdapter().getCount());

        // Row 1 is the stored file, which is finished, so tapping it opens the player with its
        // path.
        adapter.getView(1, null, null).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(stored.getAbsolutePath(), player.getStringExtra("file_path"));
    }

    @Test
    public void playerStartsAt1msAndRestoresTheSavedPosition() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("file_path", "/sdcard/Download/cat.mp4");
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        // A fresh player sits at 1 ms, not 0.
        assertEquals(1, controller.get().videoView.getCurrentPosition());
        controller.get().videoView.seekTo(4200);
        // Recreation saves and restores state, so the 4200 ms seek must survive together with the
        // file path.
        controller.recreate();
        PlayerActivity recreated = controller.get();
        assertEquals(4200, recreated.videoView.getCurrentPosition());
        assertEquals("/sdcard/Download/cat.mp4", shadowOf(recreated.videoView).getVideoURIString());
        recreated.findViewById(R.id.back_to_download).performClick();
        assertTrue(recreated.isFinishing());
    }

    @Test
    public void theRestoredPositionOutlastsTheUriSetAgainOnResume() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("file_path", "/sdcard/Download/cat.mp4");
        ActivityController<PlayerActivity> first = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        first.get().videoView.seekTo(4200);
        Bundle saved = new Bundle();
        first.saveInstanceState(saved);
        // The second activity is created from the bundle but only started, so its VideoView can be
        // swapped before the state is restored and it resumes.
        ActivityController<PlayerActivity> second = Robolectric.buildActivity(PlayerActivity.class, intent).create(saved).start();
        PlayerActivity player = second.get();
        // As Android's VideoView does, a new URI drops a seek that the player has not applied yet.
        player.videoView = new VideoView(player) {
            @Override
            public void setVideoURI(Uri uri) {
                super.setVideoURI(uri);
                seekTo(0);
            }
        };
        second.restoreInstanceState(saved).resume();
        assertEquals(4200, player.videoView.getCurrentPosition());
    }
}
