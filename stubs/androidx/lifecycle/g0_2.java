// Stand-in for the ads SDK (not the real SDK): a native ad's video controller.
package androidx.lifecycle;

import ads.formats.VideoEventListener;

public final class g0_2 {
    public Object videoHandle;
    public VideoEventListener listener;

    /** Binds the controller to the video the remote reports. */
    public void l(Object handle) {
        videoHandle = handle;
    }

    /** Sets who hears the video's events. */
    public void j(VideoEventListener listener) {
        this.listener = listener;
    }
}
