// Stand-in for the ads SDK (not the real SDK): an app-open load run on a background thread (kind 2, the only kind used).
package loaders;

import android.content.Context;
import android.os.RemoteException;

import ads.formats.AdLoadListener;
import ads.formats.AdRequestFactory;
import ads.formats.RequestOptions;
import ads.request.AdRequestBase;
import adclient.AdLoaderBuilder;
import adclient.AdServiceProvider;
import adclient.AdSize;
import adclient.RemoteAd;
import ads.callbacks.FullScreenLoadCallback;
import logging.AdLog;

public final class AsyncLoad implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final AdRequestBase request;
    public final FullScreenLoadCallback listener;
    public final int kind;

    public AsyncLoad(Context context, String adUnitId, AdRequestBase request, FullScreenLoadCallback listener, int kind) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.listener = listener;
        this.kind = kind;
    }

    /** Builds the remote ad as the main-thread path does; the answer still comes on the main looper. */
    @Override
    public void run() {
        try {
            RemoteAd remoteAd = (RemoteAd) new AdLoaderBuilder(AdServiceProvider.INSTANCE.loaderFactory, context,
                AdSize.create(), adUnitId, new RequestOptions()).build(context, false);
            remoteAd.setLoadListener(new AdLoadListener(listener, adUnitId));
            remoteAd.loadAd(AdRequestFactory.INSTANCE.build(context, request.info));
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
        }
    }
}
