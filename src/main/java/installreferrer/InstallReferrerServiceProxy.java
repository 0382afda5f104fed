/*
 * Client-side binder proxy for the install referrer service. getInstallReferrer writes the
 * interface token and the Bundle into a Parcel, runs transaction 1 synchronously, and reads back
 * an optional Bundle. Both parcels are recycled on every path.
 */
package installreferrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import measurement.AppMeasurementVersion;

public final class InstallReferrerServiceProxy implements InstallReferrerService, IInterface {
    public final IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        int version = AppMeasurementVersion.version;
        // 1 marks a non-null parcelable ahead of the Bundle data. A null bundle would throw
        // NullPointerException on the next line.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes a two-way call that blocks until the reply arrives. readException
            // rethrows any exception the service wrote into the reply.
            binder.transact(1, data, reply, 0);
            reply.readException();
        } catch (RemoteException | RuntimeException e) {
            // The reply is recycled here on a failure because the normal path recycles it
            // only after reading the result.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        // A leading 0 in the reply means the service returned null.
        Bundle result = reply.readInt() == 0 ? null : creator.createFromParcel(reply);
        reply.recycle();
        return result;
    }

    public InstallReferrerServiceProxy(IBinder iBinder) {
        binder = iBinder;
    }
}
