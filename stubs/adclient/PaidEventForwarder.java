// Stand-in for the ads SDK (not the real SDK): passes an ad's paid events to the app's listener.
package adclient;

import gads.PaidEventListener;

public final class PaidEventForwarder {
    public final PaidEventListener listener;

    public PaidEventForwarder(PaidEventListener listener) {
        this.listener = listener;
    }
}
