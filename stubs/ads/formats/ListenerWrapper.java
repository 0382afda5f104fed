// Stand-in for the ads SDK (not the real SDK): carries the app's native-ad-loaded listener to the loader (kind 1, the only kind used).
package ads.formats;

import nativead.NativeAd;

public final class ListenerWrapper {
    public final NativeAd.OnNativeAdLoadedListener listener;
    public final int kind;

    public ListenerWrapper(NativeAd.OnNativeAdLoadedListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    public void onNativeAdLoaded(NativeAd ad) {
        listener.onNativeAdLoaded(ad);
    }
}
