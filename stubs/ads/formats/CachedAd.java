// Stand-in for the ads SDK (not the real SDK): the app-open ad a load delivers.
package ads.formats;

import android.app.Activity;
import android.os.RemoteException;

import ads.callbacks.FullScreenContentCallback;
import adclient.FullScreenCallbackWrapper;
import adclient.RemoteAd;
import logging.AdLog;

public final class CachedAd extends AppOpenAd {
    public CachedAd(RemoteAd remote, String adUnitId) {
        super(remote, adUnitId);
    }

    @Override
    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        try {
            remote.setFullScreenCallback(new FullScreenCallbackWrapper(callback));
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }

    @Override
    public void show(Activity activity) {
        remote.show(activity);
    }
}
