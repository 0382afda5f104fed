/*
 * Looks up the device's advertising ID info and hands the outcome to a ValueFuture. On success the
 * future gets the info; on an I/O, illegal-state or Play Services failure it gets the exception,
 * which is also logged.
 */
package ads.formats;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import common.PlayServicesUnavailableException;

import java.io.IOException;

import util.AdLog;

public final class AdvertisingIdFetcher implements Runnable {
    public final Context context;
    public final ValueFuture future;

    public AdvertisingIdFetcher(Context context, ValueFuture future) {
        this.context = context;
        this.future = future;
    }

    @Override
    public final void run() {
        try {
            this.future.setValue(AdvertisingIdClient.getAdvertisingIdInfo(this.context));
        } catch (IOException | IllegalStateException | PlayServicesUnavailableException e) {
            this.future.setException(e);
            AdLog.error("Exception while getting advertising Id info", e);
        }
    }
}
