/*
 * On a tap, passes its button's progress bar and text to FilesActivity.startBackTimer together
 * with the layout the kind selects. Any kind other than 0 gets checkVideoLayout.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendelia.player.FilesActivity;

/**
 * A step2 button's first tap: kind 0 is back_to_video, kind 1 is check_video.
 */
public final class FilesProgressClickListener implements View.OnClickListener {
    public final FilesActivity activity;
    public final ProgressBar progressBar;
    public final TextView textView;
    public final int kind;

    public FilesProgressClickListener(final FilesActivity activity, final ProgressBar progressBar, final TextView textView, final int kind) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.textView = textView;
        this.kind = kind;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                // Both kinds pass the same bar and text fields, and only the layout argument
                // differs. The kind therefore has to match the button this listener is attached
                // to.
                activity.startBackTimer(progressBar, textView, activity.backToVideoLayout);
                return;
            }
            default: {
                activity.startBackTimer(progressBar, textView, activity.checkVideoLayout);
                return;
            }
        }
    }
}
