package app.listeners;

import android.media.MediaPlayer;
import android.util.Log;

import com.fendelia.player.MainActivity;

/**
 * Logs a playback error of MainActivity's video view and handles it, so the view shows no dialog.
 */
public final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    public final MainActivity activity;

    public PlaybackErrorListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(final MediaPlayer player, final int what, final int extra) {
        Log.e(activity.getScreenName(), "Playback error " + what + ", " + extra);
        return true;
    }
}
