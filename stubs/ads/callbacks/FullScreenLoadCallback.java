// Stand-in for the ads SDK (not the real SDK): callback of a full-screen ad load: the ad, or the load error.
package ads.callbacks;

import ads.request.AdError;

public abstract class FullScreenLoadCallback {
    public abstract void onSuccess(Object ad);

    public abstract void onFailure(AdError error);
}
