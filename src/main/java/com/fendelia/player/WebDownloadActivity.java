/*
 * Turns the launching intent's extras into a download prompt. The video URL and name are read into
 * a DownloadInfo kept in a field, and whether that URL is empty decides the title text and whether
 * the next button shows. Both buttons get a DownloadClickListener bound to this activity, told
 * apart by the int passed with it: 0 for cancel and 1 for next.
 */
package com.fendelia.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import adsmanager.AdActivity;
import ui.DownloadClickListener;

import data.DownloadInfo;
import filelist.DownloadManagerHelper;

public class WebDownloadActivity extends AdActivity {
    /**
     * Base value for the listener ints; cancel gets it as is and next gets it plus one.
     */
    public static final int INITIAL_FLAGS = 0;
    public TextView titleView;
    public DownloadInfo downloadInfo;
    public Button nextButton;
    public DownloadManagerHelper fileRepository;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_download);
        fileRepository = new DownloadManagerHelper(this);

        titleView = findViewById(R.id.title_tv);
        nextButton = findViewById(R.id.next);
        Button cancel = findViewById(R.id.cancel);

        Intent intent = getIntent();
        DownloadInfo info = new DownloadInfo();
        info.videoUrl = DownloadInfo.readExtra(intent, "video_url");
        DownloadInfo.readExtra(intent, "cover_url");
        info.videoName = DownloadInfo.readExtra(intent, "video_name");
        // Stored before the empty check below reads videoUrl from this field.
        downloadInfo = info;

        cancel.setOnClickListener(new DownloadClickListener(this, INITIAL_FLAGS));
        nextButton.setOnClickListener(new DownloadClickListener(this, INITIAL_FLAGS + 1));
        // The same display name fills both title texts, and only the suffix changes with the URL
        // check.
        String filename = downloadInfo.getDisplayName();
        // With no video URL the next button is hidden but still takes its layout space.
        if (downloadInfo.videoUrl.isEmpty()) {
            titleView.setText("File " + filename + " can't be downloaded");
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            titleView.setText("File " + filename + " is ready to download");
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final String getScreenName() {
        return "WebDownloadActivity";
    }
}
