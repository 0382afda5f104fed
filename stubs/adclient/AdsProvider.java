// Stand-in for the ads SDK (not the real SDK): the SDK client, through which initialization reads its flags.
package adclient;

public final class AdsProvider {
    public static final AdsProvider INSTANCE = new AdsProvider();

    public final FlagStore flags = FlagStore.INSTANCE;
}
