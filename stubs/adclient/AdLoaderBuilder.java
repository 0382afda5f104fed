// Stand-in for the ads SDK (not the real SDK): builds an app-open ad's remote through the service's factory.
package adclient;

import android.content.Context;
import android.os.RemoteException;

import ads.formats.RequestOptions;

public final class AdLoaderBuilder {
    public final AdLoaderFactory factory;
    public final AdSize adSize;
    public final String adUnitId;
    public final RequestOptions options;

    public AdLoaderBuilder(AdLoaderFactory factory, Context context, AdSize adSize, String adUnitId, RequestOptions options) {
        this.factory = factory;
        this.adSize = adSize;
        this.adUnitId = adUnitId;
        this.options = options;
    }

    /** Returns a RemoteAd; the stand-in has one kind of remote, so remoteOnly changes nothing. */
    public Object build(Context context, boolean remoteOnly) throws RemoteException {
        return factory.create();
    }
}
