// Stand-in for the ads SDK (not the real SDK): hears a full-screen load and gives the app the ad made for its unit, or the error.
package ads.formats;

import ads.request.AdError;
import adclient.RemoteAd;
import ads.callbacks.FullScreenLoadCallback;

public final class AdLoadListener {
    public final FullScreenLoadCallback listener;
    public final String adUnitId;

    public AdLoadListener(FullScreenLoadCallback listener, String adUnitId) {
        this.listener = listener;
        this.adUnitId = adUnitId;
    }

    public void onAdLoaded(RemoteAd remote) {
        listener.onSuccess(remote.makeAd(adUnitId));
    }

    public void onAdFailedToLoad(AdError error) {
        listener.onFailure(error);
    }
}
