package ui;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.MediaController;

import com.fendelia.player.PlayerActivity;

/**
 * The player's controls. While they are shown they take the keys, so back closes the player here
 * as it does everywhere else instead of only hiding them.
 */
public final class PlayerMediaController extends MediaController {
    public final PlayerActivity activity;

    public PlayerMediaController(final Context context, final PlayerActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final boolean dispatchKeyEvent(final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            activity.finish();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
