// Stand-in for the ads SDK (not the real SDK): request configuration as sent to the setting manager.
package adclient;

import gads.RequestConfiguration;

public final class RequestConfigParcel {
    public final int childDirectedTag;
    public final int underAgeTag;

    public RequestConfigParcel(RequestConfiguration configuration) {
        this.childDirectedTag = configuration.childDirectedTag;
        this.underAgeTag = configuration.underAgeTag;
    }
}
