// Stand-in for the ads SDK (not the real SDK): a native ad's media content and its video controller.
package adclient;

public final class NativeMediaContent {
    public final NativeAdRemote remote;
    public final VideoController videoController = new VideoController();

    public NativeMediaContent(NativeAdRemote remote) {
        this.remote = remote;
    }
}
