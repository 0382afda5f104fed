/*
 * Puts a button back after its wait by hiding the bar, showing the text and re-enabling the
 * layout. All three views are held from construction, so a later run still acts on the button it
 * was built for.
 */
package app.listeners;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendelia.player.FilesActivity;

/**
 * Ends a button's 3 s wait: the progress hides, the text shows and the button takes taps again.
 */
public final class StatusUpdateTask implements Runnable {
    public final FilesActivity activity;
    public final ProgressBar progressBar;
    public final TextView textView;
    public final RelativeLayout layout;
    public final int kind;

    public StatusUpdateTask(final FilesActivity activity, final ProgressBar progressBar, final TextView textView, final RelativeLayout layout, final int kind) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.textView = textView;
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // INVISIBLE, unlike GONE, keeps the bar's space, so the layout does not shift when the bar
        // hides.
        progressBar.setVisibility(View.INVISIBLE);
        textView.setVisibility(View.VISIBLE);
        layout.setEnabled(true);
    }
}
