// Stand-in for the ads SDK (not the real SDK): initialization thread flags; off by default, so initialization runs on the calling thread.
package ads.formats;

public final class ConfigFlags {
    public static final FeatureFlag BG_THREAD = new FeatureFlag(false);
    public static final FeatureFlag SINGLE_BG_THREAD = new FeatureFlag(false);
}
