/*
 * One Runnable type carries several player actions selected by an int code. Codes 0, 2, 3, 5 and 6
 * forward prepared, playing, paused, completed and stopped events to the view's listener treated
 * as a PlayerOverlay. Code 1 pushes the view's effective volume into the playback engine. Code 4
 * and any other code adjust the overlay and post an OverlayTask to the main-thread handler. Each
 * case returns without action when the listener, player or engine it needs is null.
 */
package ads.formats;

import java.io.IOException;

import util.AdLog;
import util.MainThread;

public final class PlayerCommand implements Runnable {
    /**
     * Selects the branch in run(); any value outside 0 to 6 takes the default branch.
     */
    public final int action;
    public final PlayerView owner;

    public PlayerCommand(PlayerView playerView, int i) {
        this.action = i;
        this.owner = playerView;
    }

    @Override
    public final void run() {
        float f = 0.0f;
        switch (this.action) {
            case 0:
                // Each listener branch casts to PlayerOverlay, so a listener of another type fails
                // with ClassCastException.
                PlayerListener listener = this.owner.listener;
                if (listener != null) {
                    ((PlayerOverlay) listener).onPrepared();
                    return;
                }
                return;
            case 1:
                PlayerView view = this.owner;
                VolumeState state = view.volumeState;
                // Muted forces 0; otherwise the stored volume is used, and a disabled state still
                // leaves f at 0. For example, volume 0.8, not muted and enabled gives 0.8, while
                // the same values with enabled false give 0.
                float volume = state.muted ? 0.0f : state.volume;
                if (view.volumeState.enabled) {
                    f = volume;
                }
                VideoPlayer player = view.player;
                // Without a player only a warning is logged; with a player but a null engine
                // nothing happens.
                if (player != null) {
                    try {
                        // never runs; keeps the IOException handler below valid
                        if (false) {
                            throw (IOException) null;
                        }
                        PlaybackEngine engine = player.engine;
                        if (engine != null) {
                            engine.setVolume(f);
                            return;
                        }
                        return;
                    } catch (IOException e) {
                        AdLog.warnException("", e);
                        return;
                    }
                } else {
                    AdLog.warn("Trying to set volume before player is initialized.");
                    return;
                }
            case 2:
                PlayerListener listener2 = this.owner.listener;
                if (listener2 != null) {
                    ((PlayerOverlay) listener2).onPlaying();
                    return;
                }
                return;
            case 3:
                PlayerListener listener3 = this.owner.listener;
                if (listener3 != null) {
                    ((PlayerOverlay) listener3).onPaused();
                    return;
                }
                return;
            case 4:
                PlayerListener listener4 = this.owner.listener;
                if (listener4 != null) {
                    PlayerOverlay overlay = (PlayerOverlay) listener4;
                    // Progress tracking stops before the task with code 1 is queued on the
                    // main-thread handler.
                    overlay.progressTracker.stop();
                    MainThread.handler.post(new OverlayTask(overlay, 1));
                    return;
                }
                return;
            case 5:
                PlayerListener listener5 = this.owner.listener;
                if (listener5 != null) {
                    ((PlayerOverlay) listener5).onCompleted();
                    return;
                }
                return;
            case 6:
                PlayerListener listener6 = this.owner.listener;
                if (listener6 != null) {
                    ((PlayerOverlay) listener6).onStopped();
                    return;
                }
                return;
            default:
                PlayerListener listener7 = this.owner.listener;
                if (listener7 != null) {
                    PlayerOverlay overlay2 = (PlayerOverlay) listener7;
                    // Visibility 4 is View.INVISIBLE, so the overlay is hidden but keeps its
                    // layout space; task code 0 is then posted to the main thread.
                    overlay2.view.setVisibility(4);
                    MainThread.handler.post(new OverlayTask(overlay2, 0));
                    return;
                }
                return;
        }
    }
}
