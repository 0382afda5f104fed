// Stand-in for the ads SDK (not the real SDK): the full-screen size of an app-open ad.
package adclient;

public final class AdSize {
    public static AdSize create() {
        return new AdSize();
    }
}
