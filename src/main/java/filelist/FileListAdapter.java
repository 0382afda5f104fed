/*
 * Supplies FileItem rows to a list view. Each row is inflated from FileListConfig's layout or
 * reused, then filled from its item's title, status text, progress, size and, when configured, a
 * video thumbnail. The list is kept by reference, so a caller that changes it must tell the
 * adapter, e.g. with notifyDataSetChanged, before the view shows the change.
 */
package filelist;

import android.content.Context;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;
import java.util.function.Consumer;

/**
 * Rows of the download list, built from FileListConfig's ids; a row click hands its item to the
 * callback.
 */
public final class FileListAdapter extends BaseAdapter {
    public final Context context;
    public final List<FileItem> items;
    public final Consumer<FileItem> callback;

    public FileListAdapter(final Context context, final List<FileItem> items, final Consumer<FileItem> callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    /**
     * Text of a status code: 1 downloading, 2 done, 3 failed, 4 paused.
     */
    private static String statusText(final int status) {
        switch (status) {
            case 1: return "Downloading";
            case 2: return "Done";
            case 3: return "Failed";
            case 4: return "Paused";
            default: return "";
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final FileItem getItem(final int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return items.get(position).id;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // A recycled row comes back with the last item's values. Every field below is therefore
        // set on each call, or a reused row would show stale text or progress.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(FileListConfig.itemLayout, parent, false);
        FileItem item = items.get(position);
        // The ids all come from FileListConfig, so they must be set before the first row is built.
        row.findViewById(FileListConfig.containerId).setBackgroundResource(FileListConfig.itemBackground);
        ((TextView) row.findViewById(FileListConfig.titleId)).setText(item.title);
        ((TextView) row.findViewById(FileListConfig.statusId)).setText(statusText(item.status));
        ((ProgressBar) row.findViewById(FileListConfig.progressId)).setProgress(item.progress);
        ((TextView) row.findViewById(FileListConfig.sizeId)).setText(item.size);
        // Only MainActivity sets thumbId; only stored files have a video to take it from.
        if (FileListConfig.thumbId != 0) {
            ((ImageView) row.findViewById(FileListConfig.thumbId)).setImageBitmap(item.status == 2 ? ThumbnailUtils.createVideoThumbnail(item.path, MediaStore.Images.Thumbnails.MINI_KIND) : null);
        }
        // The listener is replaced on every bind and captures this call's item, so a reused row
        // reports the item it shows now, not the one it first showed.
        row.setOnClickListener(v -> callback.accept(item));
        return row;
    }
}
