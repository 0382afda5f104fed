// Stand-in for the ads SDK (not the real SDK): the SDK's settings, through which loads read their flags.
package adclient;

public final class AdSettings {
    public static final AdSettings INSTANCE = new AdSettings();

    public final FlagStore flags = FlagStore.INSTANCE;
}
