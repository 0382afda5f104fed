// Stand-in for the ads SDK (not the real SDK): what a request sends with a load.
package adclient;

import core.AnalyticsCore;

public final class AdRequestInfo {
    public final AnalyticsCore core;

    public AdRequestInfo(AnalyticsCore core) {
        this.core = core;
    }
}
