package com.fendelia.player;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.VideoView;

import adsmanager.AdActivity;
import ui.PlayerClickListener;
import ui.PlayerMediaController;

public class PlayerActivity extends AdActivity  {
    public static final int INITIAL_POSITION = 0;
    public VideoView videoView;
    public Uri videoUri;
    // The position onResume seeks to, as setting the URI again drops any earlier seek.
    public int position = INITIAL_POSITION + 1;

    @Override
    public final String getScreenName() {return "PlayerActivity"; }

    public final void startPlayback() {
        videoView.start();
        videoView.performClick();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);

        videoView = findViewById(R.id.video_view);
        Button back = findViewById(R.id.back_to_download);
        Button details = findViewById(R.id.details);

        // Back and details share one listener class, told apart by index 0 and 1.
        back.setOnClickListener(new PlayerClickListener(this, INITIAL_POSITION));
        registerForContextMenu(details);
        details.setOnClickListener(new PlayerClickListener(this, INITIAL_POSITION + 1));

        // The "file_path" extra must be present. It is kept in videoUri so onResume can load it
        // again.
        videoUri = Uri.parse(getIntent().getStringExtra("file_path"));
        videoView.setVideoURI(videoUri);
        // Starts at 1 ms, not 0.
        videoView.seekTo(INITIAL_POSITION + 1);
        videoView.requestFocus();
        PlayerMediaController mediaController = new PlayerMediaController(this, this);
        videoView.setMediaController(mediaController);
        videoView.performClick();

        startPlayback();
    }

    /**
     * Android calls this after onCreate and before onResume, so the position stored under "pos" by
     * onSaveInstanceState is applied to the view built in onCreate and kept for onResume.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Continue from the saved playback position
        position = savedInstanceState.getInt("pos");
        videoView.seekTo(position);
        videoView.start();
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public final void onResume() {
        // The URI is set again on every resume, then the kept position, and then playback starts.
        videoView.setVideoURI(videoUri);
        videoView.seekTo(position);
        startPlayback();
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("pos", videoView.getCurrentPosition());
        super.onSaveInstanceState(outState);
    }
}
