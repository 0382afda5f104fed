// Stand-in for the ads SDK (not the real SDK): the native ad a load delivers: remote assets, icon, media content and its ad listener.
package ads.formats;

import android.graphics.drawable.ColorDrawable;

import adclient.NativeAdRemote;
import adclient.NativeMediaContent;
import gads.AdListener;
import nativead.NativeImage;

public final class NativeAdImpl extends NativeAdWrapper {
    public final NativeAdRemote remote;
    public final NativeImage icon;
    /** Null for an ad without media content. */
    public NativeMediaContent mediaContent;
    /** Hears the impression and clicks once the ad is on a NativeAdView. */
    public final AdListener adListener;

    public NativeAdImpl(NativeAdRemote remote, AdListener adListener) {
        super(remote);
        this.remote = remote;
        this.adListener = adListener;
        this.icon = new NativeImage(new ColorDrawable(remote.iconColor));
        this.mediaContent = new NativeMediaContent(remote);
    }

    @Override
    public NativeMediaContent getMediaContent() {
        return mediaContent;
    }

    @Override
    public String getBody() {
        return remote.body;
    }

    @Override
    public Double getStarRating() {
        return remote.starRating;
    }
}
