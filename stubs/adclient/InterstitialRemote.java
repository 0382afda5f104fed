// Stand-in for the ads SDK (not the real SDK): the remote side of an interstitial ad.
package adclient;

import android.os.RemoteException;

import ads.formats.InterstitialAdImpl;

public final class InterstitialRemote extends RemoteAd {
    @Override
    public Object makeAd(String adUnitId) {
        return new InterstitialAdImpl(this, adUnitId);
    }

    public void registerPaidEventListener(PaidEventForwarder listener) throws RemoteException {
        this.paidListener = listener;
    }
}
