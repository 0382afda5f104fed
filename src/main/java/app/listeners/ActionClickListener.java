package app.listeners;

import android.view.View;
import android.widget.TextView;

import com.fendelia.player.FilesActivity;

/**
 * The listener a step2 button carries after its wait: the tap is reported and the screen moves on
 * through the interstitial (or at once when none can show).
 */
public final class ActionClickListener implements View.OnClickListener {
    public final FilesActivity activity;
    public final TextView textView;
    public final int kind;

    public ActionClickListener(final FilesActivity activity, final TextView textView, final int kind) {
        this.activity = activity;
        this.textView = textView;
        this.kind = kind;
    }

    @Override
    public final void onClick(final View view) {
        activity.reportButtonPress(textView);
        activity.showInterstitial();
    }
}
