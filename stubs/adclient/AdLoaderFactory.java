// Stand-in for the ads SDK (not the real SDK): makes the remote side of a full-screen ad.
package adclient;

public final class AdLoaderFactory {
    public RemoteAd create() {
        return new RemoteAd();
    }
}
