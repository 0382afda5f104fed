// Stand-in for the ads SDK (not the real SDK): the remote side of a full-screen (app-open) ad: load, show, paid listener.
package adclient;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import ads.errors.AdShowError;
import ads.formats.AdLoadListener;
import ads.formats.CachedAd;

public class RemoteAd {
    public AdLoadListener loadListener;
    public FullScreenCallbackWrapper fullScreenCallback;
    public PaidEventForwarder paidListener;
    public boolean shown;

    public void setLoadListener(AdLoadListener listener) throws RemoteException {
        this.loadListener = listener;
    }

    public void loadAd(AdRequestInfo request) throws RemoteException {
        final AdLoadListener listener = loadListener;
        AdServiceProvider.INSTANCE.serve(() -> listener.onAdLoaded(this), listener::onAdFailedToLoad);
    }

    /** The ad this remote delivers when its load succeeds. */
    public Object makeAd(String adUnitId) {
        return new CachedAd(this, adUnitId);
    }

    public void setFullScreenCallback(FullScreenCallbackWrapper callback) throws RemoteException {
        this.fullScreenCallback = callback;
    }

    public void setOnPaidListener(PaidEventForwarder listener) throws RemoteException {
        this.paidListener = listener;
    }

    public AdValueRemote fetchResponseInfo() throws RemoteException {
        return new AdValueRemote(getClass().getName());
    }

    /**
     * As an ad on screen: shown, impression, then dismissed once closed, each posted on the main
     * looper; a second show fails. Without a callback nothing is told.
     */
    public void show(Activity activity) {
        final FullScreenCallbackWrapper wrapper = fullScreenCallback;
        if (wrapper == null) return;
        Handler main = new Handler(Looper.getMainLooper());
        if (shown) {
            main.post(() -> wrapper.callback.onShowFailed(new AdShowError("The ad has already been shown.")));
            return;
        }
        shown = true;
        main.post(wrapper.callback::onShowed);
        main.post(wrapper.callback::onImpression);
        main.post(wrapper.callback::onDismissed);
    }
}
