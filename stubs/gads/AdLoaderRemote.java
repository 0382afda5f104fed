// Stand-in for the ads SDK (not the real SDK): the remote side of a native-ad loader: who hears its loads.
package gads;

import android.os.RemoteException;

import ads.formats.ListenerWrapper;
import nativead.NativeAdOptions;

public final class AdLoaderRemote {
    public ListenerWrapper nativeListener;
    public AdListener adListener;
    public NativeAdOptions options;

    public void addNativeAdListener(ListenerWrapper listener) throws RemoteException {
        this.nativeListener = listener;
    }
}
