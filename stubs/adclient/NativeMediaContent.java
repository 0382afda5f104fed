// Stand-in for the ads SDK (not the real SDK): a native ad's media content and its video controller.
package adclient;

import androidx.lifecycle.g0_2;

public final class NativeMediaContent {
    public final NativeAdRemote remote;
    public final g0_2 videoController = new g0_2();

    public NativeMediaContent(NativeAdRemote remote) {
        this.remote = remote;
    }
}
