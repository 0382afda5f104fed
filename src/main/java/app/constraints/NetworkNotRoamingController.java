/*
 * Handles work items that ask for a network that is not roaming, judging NetworkStatus values from
 * the network tracker held in the BundleStore cache field.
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

public final class NetworkNotRoamingController extends ConstraintController {
	public static final String TAG=WorkLog.tagFor("NetworkNotRoamingCtrlr");

	@Override
	public final  boolean matchesConstraint(WorkItem spec) {
		return spec.constraints.networkType == NetworkKind.NOT_ROAMING;
	}

	@Override
	public final  boolean isConstraintMet(Object t) {
		NetworkStatus status = (NetworkStatus) t;

		// Before API 24 roaming is not checked, so a connected roaming network still returns false
		// and counts as met.
		if ( Build.VERSION.SDK_INT < 24) {
			WorkLog.get().debug(TAG,
                          "Not-roaming network constraint is not supported before API 24, only checking for connected state.");
			return (!status.connected);
			}
            // Returns true, which is reported as not met, when the device is disconnected or
            // roaming; only a connected network that is not roaming gives false.
            if((!status.connected || !status.notRoaming )){
                return true;
            }
            else return false;



	}

	public NetworkNotRoamingController(Context context, TaskRunner executor) {
		super((NetworkTracker) BundleStore.getInstance(
                context, executor).cache);
	}
}
