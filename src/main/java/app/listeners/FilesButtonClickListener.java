/*
 * One class handles both step3 buttons, and the kind chosen at construction picks the action. Any
 * kind other than 0 acts as continue.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.fendelia.player.FilesActivity;
import com.fendelia.player.MainActivity;

/**
 * step3's buttons: kind 0 (close) finishes the screen; kind 1 (continue) opens MainActivity and
 * finishes.
 */
public final class FilesButtonClickListener implements View.OnClickListener {
    public final FilesActivity activity;
    public final int kind;

    public FilesButtonClickListener(final FilesActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(final View view) {
        switch (kind) {
            case 0: {
                activity.finish();
                return;
            }
            default: {
                // MainActivity is started before finish, so the user lands on it and does not fall
                // back to the screen below.
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
                return;
            }
        }
    }
}
