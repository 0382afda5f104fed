// Stand-in for the ads SDK (not the real SDK): builder of a native-ad loader for one ad unit.
package gads;

import android.content.Context;

import nativead.NativeAdOptions;

public final class AdLoaderBuilder {
    public final Context context;
    public final String adUnitId;
    public final AdLoaderRemote remote = new AdLoaderRemote();

    public AdLoaderBuilder(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    public AdLoaderBuilder withAdListener(AdListener listener) {
        remote.adListener = listener;
        return this;
    }

    public AdLoaderBuilder withNativeAdOptions(NativeAdOptions options) {
        remote.options = options;
        return this;
    }

    public AdLoader build() {
        return new AdLoader(adUnitId, remote);
    }
}
