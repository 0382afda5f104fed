// Stand-in for the ads SDK (not the real SDK): an ad request; info is what is sent with a load.
package ads.request;

import adclient.AdRequestInfo;
import core.AnalyticsCore;

public class AdRequestBase {
    public final AdRequestInfo info;

    public AdRequestBase(AnalyticsCore core) {
        this.info = new AdRequestInfo(core);
    }
}
