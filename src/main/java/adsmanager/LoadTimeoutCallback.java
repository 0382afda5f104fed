/*
 * Carries the manager, request and type code that the outcome handlers of AdLoadCallback switch
 * on: 0 for app-open, 1 for interstitial, anything else for native.
 */
package adsmanager;

public final class LoadTimeoutCallback extends AdLoadCallback {
    public final CommonAdManager manager;
    public final AdRequest request;
    public final int type;

    public LoadTimeoutCallback(final CommonAdManager manager, final AdRequest request, int type) {
        this.type = type;
        this.manager = manager;
        this.request = request;
    }
}
