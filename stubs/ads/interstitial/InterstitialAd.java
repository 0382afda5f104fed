// Stand-in for the ads SDK (not the real SDK): an interstitial ad; load answers later on the main looper.
package ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import ads.formats.AdLoadListener;
import ads.formats.AdRequestFactory;
import ads.request.AdRequestBase;
import adclient.InterstitialRemote;
import ads.callbacks.FullScreenLoadCallback;
import gads.AdValueInfo;
import logging.AdLog;

public abstract class InterstitialAd {

    /** The listener gets an InterstitialAdImpl made for adUnitId, or the load error. */
    public static void load(Context context, String adUnitId, AdRequestBase request, FullScreenLoadCallback listener) {
        InterstitialRemote remote = new InterstitialRemote();
        try {
            remote.setLoadListener(new AdLoadListener(listener, adUnitId));
            remote.loadAd(AdRequestFactory.INSTANCE.build(context, request.info));
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    public abstract void show(Activity activity);

    public abstract AdValueInfo getAdValueInfo();
}
