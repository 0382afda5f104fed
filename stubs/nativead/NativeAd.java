// Stand-in for the ads SDK (not the real SDK): a native ad and its load listener.
package nativead;

import adclient.NativeMediaContent;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public abstract NativeMediaContent getMediaContent();

    public abstract String getBody();

    public abstract Double getStarRating();
}
