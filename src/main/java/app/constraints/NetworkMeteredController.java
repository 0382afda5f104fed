/*
 * Handles work items that ask for a metered network, judging NetworkStatus values from the network
 * tracker held in the BundleStore cache field.
 */
package app.constraints;

import app.store.BundleStore;
import app.store.NetworkTracker;

import android.content.Context;
import android.os.Build;

import constraint.NetworkStatus;

import executor.TaskRunner;

import model.WorkItem;

import work.NetworkKind;
import work.WorkLog;

public final class NetworkMeteredController extends ConstraintController {
	public static final String TAG=WorkLog.tagFor("NetworkMeteredCtrlr");

	@Override
	public final  boolean matchesConstraint(WorkItem spec) {
		return spec.constraints.networkType == NetworkKind.METERED;
	}

	@Override
	public final  boolean isConstraintMet(Object t) {
        NetworkStatus status =(  NetworkStatus) t;
		// Below API 26 the metered flag is ignored, so any connected network returns false and
		// counts as met.
		if ( Build.VERSION.SDK_INT< 26) {
			String str2 = "Metered network constraint is not supported before API 26, only checking for connected state.";
			WorkLog.get().debug(TAG, str2);

			return (!status.connected);
		}
		// Returns true, which is reported as not met, when the network is down or not metered;
		// only a connected metered network gives false.
		if(((!status.connected) || (!status.metered))){
			return true;
		}
		else return false;

	}

	public NetworkMeteredController(Context context, TaskRunner executor) {
		super((NetworkTracker) ( BundleStore.getInstance(context, executor).cache));
	}
}
