package filelist;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import common.StringBuilders;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The download store: starts downloads into the public directory with Android's DownloadManager
 * and lists the running downloads together with the files stored there.
 */
public final class DownloadManagerHelper
{

  /**
   * Public directory the downloads go to and the lists read.
   */
  public static final String directoryName = Environment.DIRECTORY_DOWNLOADS;

  /**
   * Ids of the downloads started in this process, oldest first.
   */
  public static final ArrayList<Long> downloadIds = new ArrayList<>();

  /**
   * URL of each started download, by its id.
   */
  public static final Map<Long, String> downloads = new HashMap<>();

  public final DownloadManager downloadManager;

  public DownloadManagerHelper(Context context)
  {
    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
  }

  /**
   * Starts downloading url into the public directory as file name and records its id.
   */
  public final long download(String url, String name)
  {
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url)).setTitle(name).setDestinationInExternalPublicDir(directoryName, name);
    long id = downloadManager.enqueue(request);
    downloadIds.add(id);
    downloads.put(id, url);
    return id;
  }

  /**
   * Size in B, KB, MB, GB and up, e.g. 102400 gives "100.0 KB".
   */
  public final String formatSize(long size)
  {
    if (size < 1024)
    {
      return size + " B";
    }
    int unit = (int) (Math.log(size) / Math.log(1024));
    return String.format(Locale.US, "%.1f %sB", size / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
  }

  /**
   * The running, paused and failed downloads, then the stored mp4 files, newest first.
   */
  public ArrayList<FileItem> getFiles()
  {
    DownloadManagerHelper helper = this;

    // Downloads that are still running, paused or failed.
    ArrayList<FileItem> downloads = new ArrayList<>();
    // Successful downloads are skipped here; finished files are listed from the directory below.
    for (Long id : (ArrayList<Long>) DownloadManagerHelper.downloadIds)
    {
      long downloadId = id;
      FileItem item = new FileItem();
      DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
      Cursor cursor = helper.downloadManager.query(query);
      cursor.moveToFirst();
      int status = cursor.getInt(cursor.getColumnIndex("status"));
      if (status == DownloadManager.STATUS_PAUSED)
      {
        item.status = 4;
      }
      else if (status == DownloadManager.STATUS_SUCCESSFUL)
      {
        continue;
      }
      else if (status == DownloadManager.STATUS_FAILED)
      {
        item.status = 3;
      }
      else
      {
        item.status = 1;
      }
      int downloadedBytes = cursor.getInt(cursor.getColumnIndex("bytes_so_far"));
      int totalBytes = cursor.getInt(cursor.getColumnIndex("total_size"));
      // total_size is -1 while the size is unknown. A 102400-byte floor keeps the divisor
      // positive, e.g. -1 becomes 102400.
      if (totalBytes < 102400)
      {
        totalBytes = 102400;
      }
      long totalSize = totalBytes;
      // The product is computed in long, since an int bytes * 100 overflows above about 21 MB.
      // Example: 51200 of 102400 gives 50.
      int progress = (int) (downloadedBytes * 100L / totalSize);
      // A download is never shown below 10.
      if (progress < 10)
      {
        progress = 10;
      }
      String title = cursor.getString(cursor.getColumnIndex("title"));
      StringBuilders.checkValue(DownloadManagerHelper.downloads.get(downloadId));
      item.title = title;
      item.id = downloadId;
      item.path = "";
      item.progress = progress;
      item.size = helper.formatSize(totalSize);
      Log.d("Downloader", title + " m.progress = " + item.progress);
      downloads.add(item);
    }

    // Downloads come first in the list, followed by the stored files.
    ArrayList<FileItem> fileItems = new ArrayList<>(downloads);

    // Files already stored in the download directory.
    ArrayList<FileItem> storedFiles = new ArrayList<>();
    File[] files = Environment.getExternalStoragePublicDirectory(DownloadManagerHelper.directoryName).listFiles(FileFilters.INSTANCE);
    if (files != null)
    {
      Arrays.sort(files, FileComparators.INSTANCE);
      for (File file : files)
      {
        FileItem item = new FileItem();
        item.title = file.getName();
        // Stored files have no download id, so the File hash code is used as their id.
        item.id = file.hashCode();
        item.path = file.getAbsolutePath();
        item.progress = 100;
        item.status = 2;
        item.size = helper.formatSize(file.length());
        storedFiles.add(item);
      }
    }
    fileItems.addAll(storedFiles);

    return fileItems;
  }
}
