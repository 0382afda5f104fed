// Stand-in for the ads SDK (not the real SDK): a native-ad loader; each load answers later on the main looper.
package gads;

import ads.formats.NativeAdImpl;
import ads.request.AdRequestBase;
import adclient.AdServiceProvider;
import adclient.NativeAdRemote;

public final class AdLoader {
    public final String adUnitId;
    public final AdLoaderRemote remote;

    public AdLoader(String adUnitId, AdLoaderRemote remote) {
        this.adUnitId = adUnitId;
        this.remote = remote;
    }

    /** The native listener gets an ad whose assets come from the unit id; a failure goes to the ad listener. */
    public void loadAd(AdRequestBase request) {
        AdServiceProvider.INSTANCE.serve(
            () -> remote.nativeListener.onNativeAdLoaded(new NativeAdImpl(new NativeAdRemote(adUnitId), remote.adListener)),
            error -> remote.adListener.onAdFailedToLoad(error));
    }
}
