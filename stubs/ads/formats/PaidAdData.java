// Stand-in for the ads SDK (not the real SDK): a loaded full-screen ad's unit id and remote side.
package ads.formats;

import adclient.RemoteAd;

public abstract class PaidAdData {
    public final RemoteAd remote;
    public final String adUnitId;

    protected PaidAdData(RemoteAd remote, String adUnitId) {
        this.remote = remote;
        this.adUnitId = adUnitId;
    }
}
