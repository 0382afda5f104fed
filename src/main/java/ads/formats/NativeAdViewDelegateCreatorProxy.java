/*
 * Client-side proxy over an IBinder that sends three wrapped objects and an integer in a single
 * transaction and returns the binder the reply carries.
 */
package ads.formats;

import android.os.IBinder;
import android.os.Parcel;

public final class NativeAdViewDelegateCreatorProxy extends BaseProxy implements NativeAdViewDelegateCreator {

  public NativeAdViewDelegateCreatorProxy(IBinder binder) {
    super(binder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator", 0);
  }

  public final IBinder createNativeAdViewDelegate(common.Wrapper view, common.Wrapper overlay, common.Wrapper flags) {
    // The request holds the three wrappers in argument order, then the integer; the reply is read
    // as one strong binder.
    Parcel requestParcel = obtainParcel();
    ParcelUtil.writeBinderObject(requestParcel, view);
    ParcelUtil.writeBinderObject(requestParcel, overlay);
    ParcelUtil.writeBinderObject(requestParcel, flags);
    requestParcel.writeInt(231004000);
    Parcel responseParcel = transactAndReply(1, requestParcel);
    IBinder binder = responseParcel.readStrongBinder();
    // The reply is recycled only after the binder has been read out of it.
    responseParcel.recycle();
    return binder;
  }
}
