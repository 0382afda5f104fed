// Stand-in for the ads SDK (not the real SDK): the remote side of a native ad; its assets come from the ad unit id.
package adclient;

import android.os.RemoteException;

public final class NativeAdRemote {
    public final String headline;
    public final String body;
    public final String callToAction;
    public final String price;
    public final String store;
    public final String advertiser;
    public final Double starRating;
    public final int iconColor;
    public PaidEventForwarder paidListener;
    public boolean destroyed;

    /**
     * Stub assets come from the ad unit id, not from a loaded ad; the rating is 1 + floorMod(hash,
     * 5), so hash 7 gives 3.
     */
    public NativeAdRemote(String adUnitId) {
        headline = "Headline " + adUnitId;
        body = "Body " + adUnitId;
        callToAction = "Open " + adUnitId;
        price = "Price " + adUnitId;
        store = "Store " + adUnitId;
        advertiser = "Advertiser " + adUnitId;
        starRating = (double) (1 + Math.floorMod(adUnitId.hashCode(), 5));
        iconColor = 0xFF000000 | adUnitId.hashCode();
    }

    public String getHeadline() throws RemoteException {
        return headline;
    }

    public String getCallToAction() throws RemoteException {
        return callToAction;
    }

    public String getPrice() throws RemoteException {
        return price;
    }

    public String getStore() throws RemoteException {
        return store;
    }

    public String getAdvertiser() throws RemoteException {
        return advertiser;
    }

    public AdValueRemote getResponseInfo() throws RemoteException {
        return new AdValueRemote(getClass().getName());
    }

    public void setPaidEventListener(PaidEventForwarder listener) throws RemoteException {
        this.paidListener = listener;
    }

    public void destroy() throws RemoteException {
        destroyed = true;
    }

    /** The remote is the handle of its own video. */
    public Object getVideoHandle() throws RemoteException {
        return this;
    }

    /**
     * Always true in this stub, whatever the ad.
     */
    public boolean hasVideoContent() throws RemoteException {
        return true;
    }
}
