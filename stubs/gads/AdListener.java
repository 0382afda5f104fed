// Stand-in for the ads SDK (not the real SDK): native-ad events; each call does nothing unless overridden.
package gads;

import ads.request.AdError;

public abstract class AdListener {
    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToLoad(AdError error) {
    }
}
