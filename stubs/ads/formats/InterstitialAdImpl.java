// Stand-in for the ads SDK (not the real SDK): the interstitial a load delivers; remoteAd is its remote as a full-screen ad.
package ads.formats;

import android.app.Activity;
import android.os.RemoteException;

import adclient.InterstitialRemote;
import adclient.RemoteAd;
import gads.AdValueInfo;
import logging.AdLog;

public final class InterstitialAdImpl extends InterstitialData {
    public final RemoteAd remoteAd;

    public InterstitialAdImpl(InterstitialRemote remote, String adUnitId) {
        super(remote, adUnitId);
        this.remoteAd = remote;
    }

    @Override
    public void show(Activity activity) {
        remoteAd.show(activity);
    }

    @Override
    public AdValueInfo getAdValueInfo() {
        try {
            return new AdValueInfo(remote.fetchResponseInfo());
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
            return new AdValueInfo(null);
        }
    }
}
