// Stand-in for the ads SDK (not the real SDK): a native ad's video controller.
package adclient;

import ads.formats.VideoEventListener;

public final class VideoController {
    public Object videoHandle;
    public VideoEventListener listener;

    /** Binds the controller to the video the remote reports. */
    public void setVideoHandle(Object handle) {
        videoHandle = handle;
    }

    /** Sets who hears the video's events. */
    public void setListener(VideoEventListener listener) {
        this.listener = listener;
    }
}
