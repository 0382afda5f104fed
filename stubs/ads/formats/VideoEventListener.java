// Stand-in for the ads SDK (not the real SDK): hears a native ad's video events for its manager (the stand-in plays no video, so none come).
package ads.formats;

import adsmanager.NativeManager;

public final class VideoEventListener {
    public final NativeManager manager;

    public VideoEventListener(NativeManager manager) {
        this.manager = manager;
    }
}
