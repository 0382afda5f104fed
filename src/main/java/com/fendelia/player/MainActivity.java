/*
 * A video player screen with a grid of downloaded files. onCreate builds the download and
 * permission helpers and wires the video view and three buttons to DownloadClickListener variants.
 * onResume and the permission result both go through PermissionHelper to run a MainDelayedTask.
 * refreshFileList rebuilds the grid adapter and reschedules itself every 5 s on a main-thread
 * handler.
 */
package com.fendelia.player;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.GridView;
import android.widget.MediaController;
import android.widget.VideoView;

import adsmanager.AdActivity;
import app.listeners.DownloadClickListener;
import app.listeners.MainDelayedTask;
import app.listeners.PlaybackErrorListener;

import common.ActionTask;

import filelist.DownloadManagerHelper;
import filelist.FileItem;
import filelist.FileListConfig;
import filelist.FileListAdapter;
import filelist.PermissionHelper;

import java.util.ArrayList;

public class MainActivity extends AdActivity
{

  /**
   * Bound to the main looper, so refresh passes run on the UI thread and may touch fileGrid.
   */
  public Handler handler = new Handler(Looper.getMainLooper());

  private static final int UNSET = 0;
  public DownloadManagerHelper downloadManagerHelper;
  public PermissionHelper permissionHelper;
  public VideoView videoView;

  public GridView fileGrid;

  /**
   * Runs on class load, before any onCreate, so FileListConfig holds these ids before the first
   * FileListAdapter is built.
   */
  static
  {
    FileListConfig.itemLayout = R.layout.file_list_item;
    FileListConfig.itemBackground = R.color.black;
    FileListConfig.titleId = R.id.file_title;
    FileListConfig.statusId = R.id.file_status;
    FileListConfig.progressId = R.id.file_progress;
    FileListConfig.containerId = R.id.main_rel;
    FileListConfig.sizeId = R.id.file_size;
    FileListConfig.thumbId = R.id.thumba;
  }


  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);


    downloadManagerHelper = new DownloadManagerHelper(this);

    permissionHelper = new PermissionHelper(this, DownloadManagerHelper.directoryName);

    videoView = findViewById(R.id.video_view1);
    videoView.setOnClickListener(new DownloadClickListener(this, UNSET));

    MediaController mediaController = new MediaController(this);

    mediaController.setAnchorView(videoView);

    videoView.setOnErrorListener(new PlaybackErrorListener(this));


    videoView.setMediaController(mediaController);

    fileGrid = findViewById(R.id.gridView1);


    findViewById(R.id.finish).setOnClickListener(new DownloadClickListener(this, 1));

    findViewById(R.id.download_btn).setOnClickListener(new DownloadClickListener(this, 2));

    findViewById(R.id.play_btn).setOnClickListener(new DownloadClickListener(this, 3));

  }


  @Override
  public final String getScreenName()
  {
    return "MainActivity";
  }

  public final void showInvalidUrlDialog()
  {

    new AlertDialog.Builder(this).setTitle("Invalid URL").setMessage("Only mp4 files supported").setPositiveButton(android.R.string.yes, null).setIcon(android.R.drawable.ic_dialog_alert).show();

  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);


    // Whatever the result, task variant 0 is handed to withPermission.
    permissionHelper.withPermission(new MainDelayedTask(this, 0));
  }

  @Override
  public final void onResume()
  {

    super.onResume();

    PermissionHelper helper = permissionHelper;
    MainDelayedTask task = new MainDelayedTask(this, 1);
    // With permission, task variant 1 runs at once; otherwise a request is made and the answer
    // comes back in onRequestPermissionsResult.
    if (helper.hasPermission())
    {
      task.run();
    }
    else
    {
      helper.requestPermission();
    }

  }

  public final void refreshFileList()
  {
    // The check comes before the reschedule, so the loop stops after the activity is destroyed.
    if (isDestroyed())
    {
      return;
    }

    // The next pass is scheduled before this one does its work, so the loop keeps going even if a
    // later step fails. A pass already waiting is dropped first, so a resume, a permission answer
    // or a download restarts the one loop instead of adding one.
    handler.removeCallbacksAndMessages(null);
    handler.postDelayed(new MainDelayedTask(this, 2), 5_000);

    ArrayList<FileItem> fileItems = downloadManagerHelper.getFiles();

    // A new adapter is built on each pass from the freshly read list.
    FileListAdapter adapter = new FileListAdapter(this, fileItems, new ActionTask(this, UNSET));

    fileGrid.setAdapter(adapter);


  }
}
