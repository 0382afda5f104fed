/*
 * A timer task that builds an Install Referrer client for the activity and stores it, with an
 * AnalyticsCore listener, in static MyService fields. It then starts the connection, so the
 * listener receives the setup result.
 */
package app.tracking;

import android.app.Activity;

import com.android.installreferrer.api.InstallReferrerClient;
import com.ms.MyService;

import java.util.TimerTask;

import analytics.AnalyticsCore;

public final class InstallReferrerTask extends TimerTask {

	public InstallReferrerTask(Activity act) {
		this.activity = act;
	}

	public final Activity activity;

	public final void run() {
		MyService.referrerClient = InstallReferrerClient.newBuilder(activity).build();
		MyService.referrerListener = new AnalyticsCore(activity);
		MyService.referrerClient.startConnection(MyService.referrerListener);
	}
}
