// Stand-in for the ads SDK (not the real SDK): an ad's response info as the app reads it.
package gads;

import android.os.Bundle;

import adclient.AdValueRemote;

public final class AdValueInfo {
    public final AdValueRemote remote;
    public final AdInfo adapterInfo;

    /** remote may be null when the SDK could not fetch it. */
    public AdValueInfo(AdValueRemote remote) {
        this.remote = remote;
        this.adapterInfo = remote == null ? null : new AdInfo(remote.adapterClassName);
    }

    public static AdValueInfo of(AdValueRemote remote) {
        return remote == null ? null : new AdValueInfo(remote);
    }

    public Bundle getExtras() {
        return remote == null ? null : remote.extras;
    }
}
