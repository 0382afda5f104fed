// Stand-in for the ads SDK (not the real SDK): a native ad around its remote delegate.
package ads.formats;

import adclient.NativeAdRemote;
import nativead.NativeAd;

public abstract class NativeAdWrapper extends NativeAd {
    public final NativeAdRemote delegate;

    protected NativeAdWrapper(NativeAdRemote delegate) {
        this.delegate = delegate;
    }
}
