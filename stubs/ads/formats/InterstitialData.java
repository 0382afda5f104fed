// Stand-in for the ads SDK (not the real SDK): a loaded interstitial's unit id and remote side.
package ads.formats;

import ads.interstitial.InterstitialAd;
import adclient.InterstitialRemote;

public abstract class InterstitialData extends InterstitialAd {
    public final String adUnitId;
    public final InterstitialRemote remote;

    protected InterstitialData(InterstitialRemote remote, String adUnitId) {
        this.remote = remote;
        this.adUnitId = adUnitId;
    }
}
