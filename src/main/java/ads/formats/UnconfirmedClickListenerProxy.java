/*
 * Binds an IBinder to the unconfirmed-click listener descriptor and adds no methods of its own.
 */
package ads.formats;

import android.os.IBinder;

public final class UnconfirmedClickListenerProxy extends BaseProxy {

  public UnconfirmedClickListenerProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.internal.formats.client.IUnconfirmedClickListener", 0);
  }
}
