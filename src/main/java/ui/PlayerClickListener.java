package ui;

import android.view.View;

import com.fendelia.player.PlayerActivity;

/**
 * PlayerActivity's buttons: kind 0 back closes the player; kind 1 details opens the context menu
 * registered for the button.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final PlayerActivity activity;
    public final int kind;

    public PlayerClickListener(final PlayerActivity activity, final int kind) {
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
                activity.openContextMenu(view);
                return;
            }
        }
    }
}
