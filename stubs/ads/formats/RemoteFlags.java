// Stand-in for the ads SDK (not the real SDK): server-side flag of the app-open background load; off by default, so loads build on the main thread.
package ads.formats;

public final class RemoteFlags {
    public static final FeatureFlag BACKGROUND_LOAD = new FeatureFlag(false);
}
