// Stand-in for the ads SDK (not the real SDK): callback of a full-screen ad load: the ad, or the load error.
package c;

import ads.request.AdError;

public abstract class e_2 {
    public abstract void onSuccess(Object ad);

    public abstract void onFailure(AdError error);
}
