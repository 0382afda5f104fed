// Stand-in for the ads SDK (not the real SDK): turns a request into what a load sends.
package ads.formats;

import android.content.Context;

import adclient.AdRequestInfo;

public final class AdRequestFactory {
    public static final AdRequestFactory INSTANCE = new AdRequestFactory();

    /** The stand-in sends the request's info as it is. */
    public AdRequestInfo build(Context context, AdRequestInfo info) {
        return info;
    }
}
