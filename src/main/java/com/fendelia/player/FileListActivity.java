package com.fendelia.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import ui.ActivityCallback;
import ui.ActivityTask;
import adsmanager.AdActivity;

import filelist.FileListAdapter;

import filelist.DownloadManagerHelper;
import filelist.FileListConfig;

import java.util.List;

public class FileListActivity extends AdActivity {
    public static final int INITIAL_INDEX;
    public ListView listView;
    public DownloadManagerHelper fileRepository;

    public Handler handler = new Handler(Looper.getMainLooper());

    static {
        // Runs once at class load, so the shared row resources are in place before any adapter
        // builds a row.
        INITIAL_INDEX = 0;
        // Resources used to build the rows of the download list
        FileListConfig.itemLayout = R.layout.file_list_item;
        FileListConfig.itemBackground = R.color.black;
        FileListConfig.titleId = R.id.file_title;
        FileListConfig.statusId = R.id.file_status;
        FileListConfig.progressId = R.id.file_progress;
        FileListConfig.containerId = R.id.main_rel;
        FileListConfig.sizeId = R.id.file_size;
    }

    @Override
    public final String getScreenName() {return "FileListActivity"; }

    /*
        This section contains functions running on startup (or with other triggers)
    */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_list);

        fileRepository = new DownloadManagerHelper(this);
        // Initialize the ListView
        listView = findViewById(R.id.list_downloads);

        // Refresh the file list
        refreshList();
    }

    public final void refreshList() {
        if (isDestroyed()) {
            return;
        }
        // Post a task to run again in one second
        handler.postDelayed(new ActivityTask(this, INITIAL_INDEX), 1000);
        // While paused the list is left as it is, and the next tick tries again.
        if (paused) {
            return;
        }
        if (fileRepository != null && listView != null) {
            // Use the DownloadManagerHelper to get the list of files
            List fileList = fileRepository.getFiles();
            // Create a FileListAdapter with the file list and set it to the ListView
            FileListAdapter fileAdapter = new FileListAdapter(FileListActivity.this, fileList, new ActivityCallback(this, INITIAL_INDEX + 1));
            listView.setAdapter(fileAdapter);
        }
    }
}
