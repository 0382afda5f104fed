// Stand-in for the ads SDK (not the real SDK): an ad's response info on the remote side.
package adclient;

import android.os.Bundle;

public final class AdValueRemote {
    public final String adapterClassName;
    public final Bundle extras = new Bundle();

    public AdValueRemote(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }
}
