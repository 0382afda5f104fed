// Stand-in for the ads SDK (not the real SDK): carries the app's full-screen callback to the remote ad.
package adclient;

import ads.callbacks.FullScreenContentCallback;

public final class FullScreenCallbackWrapper {
    public final FullScreenContentCallback callback;

    public FullScreenCallbackWrapper(FullScreenContentCallback callback) {
        this.callback = callback;
    }
}
