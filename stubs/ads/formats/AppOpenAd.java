// Stand-in for the ads SDK (not the real SDK): an app-open ad.
package ads.formats;

import android.app.Activity;

import ads.callbacks.FullScreenContentCallback;
import adclient.RemoteAd;

public abstract class AppOpenAd extends PaidAdData {
    protected AppOpenAd(RemoteAd remote, String adUnitId) {
        super(remote, adUnitId);
    }

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);
}
