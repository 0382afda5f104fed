/*
 * One controller class covers five constraints, chosen by an int kind: 0 charging, 1 battery not
 * low, 2 network connected, 3 unmetered network and 4 storage not low. The kind picks the tracker
 * passed to the base constructor and the branch taken in matchesConstraint, isConstraintMet and
 * checkNetwork. A value is handled consistently only when those switches agree on it, as they do
 * for 0 to 4.
 */
package app.constraints;

import app.store.BatteryTracker;
import app.store.BundleStore;
import app.store.ChargingTracker;
import app.store.NetworkTracker;
import app.store.StateTracker;
import app.store.StorageTracker;

import android.content.Context;
import android.os.Build;

import constraint.NetworkStatus;

import executor.TaskRunner;

import model.WorkItem;

import work.NetworkKind;

public final class SelectableConstraintController extends ConstraintController {
	/**
	 * Maps kind to a BundleStore tracker: 1 to battery, 2 and 3 to the shared network tracker, 4
	 * to storage, and any other value, including 0, to the charging tracker.
	 */
	private static StateTracker createTracker(int i, Context context, TaskRunner executor) {
		switch (i) {
			case 1:
				return ((BatteryTracker) (BundleStore.getInstance(context,
                        executor)).defaultBundle);
			case 2:
				return ((NetworkTracker) ((BundleStore) (BundleStore.getInstance(
                        context, executor))).cache);
			case 3:
				return ((NetworkTracker) ((BundleStore) (BundleStore.getInstance(
                        context, executor))).cache);
			case 4:
				return ((StorageTracker) (BundleStore.getInstance(
                        context,
                        executor)).store);
			default:
				return ((ChargingTracker) ((BundleStore) (BundleStore.getInstance(
                        context, executor))).owner);
		}
	}

	public SelectableConstraintController(Context context, TaskRunner executor, int i) {
		super(createTracker(i, context, executor));
		this.kind = i;
	}

	/**
	 * Set once in the constructor and read by every switch below.
	 */
	public final int kind;

	@Override
	public final boolean matchesConstraint(WorkItem spec) {

		switch (this.kind) {
			case 0:
				return spec.constraints.requiresCharging;
			case 1:
				return spec.constraints.requiresBatteryNotLow;
			case 2: {


				if (spec.constraints.networkType == NetworkKind.CONNECTED) {
					return true;
				} else {
					return false;
				}
			}
			case 3: {

				NetworkKind t = spec.constraints.networkType;
				// Matches UNMETERED on any API, and TEMPORARILY_UNMETERED only from API 30 up. For
				// example, TEMPORARILY_UNMETERED on API 29 returns false.
				if (!((t != NetworkKind.UNMETERED && ((Build.VERSION.SDK_INT < 0x1e) || ( t != NetworkKind.TEMPORARILY_UNMETERED) )))) {
					return true;
				} else {
					return false;
				}
			}
			default:
				return spec.constraints.requiresStorageNotLow;

		}
	}

	@Override
	public final boolean isConstraintMet(Object t) {
		switch (this.kind) {
			case 0:
				// Boolean kinds return the negation of the tracker value, so a false value gives
				// true, which notifyListener reports as not met. notifyListener only calls this
				// with a non-null state, so the unboxing does not meet null.
				return invert((Boolean) t);
			case 1:
				return invert(( Boolean) t);
			case 2:
				return checkNetwork((NetworkStatus) t);
			case 3:
				return checkNetwork(  (NetworkStatus) t);
			default:
				return invert((Boolean) t);
		}
	}

	public final boolean invert(Boolean t1) {
		Boolean t = false;

		switch (this.kind) {
			case 0:
				t = t1;
				return !t;
			case 1:
				t = t1;
				return !t;
			default:
				t = t1;
				return !t;

		}
	}

	/**
	 * Kind 2 returns false from API 26 only for a connected, validated network; below API 26
	 * connectivity alone decides. Kind 3 returns false only for a connected network that is not
	 * metered.
	 */
	public final boolean checkNetwork(NetworkStatus status) {
		NetworkStatus networkState = (NetworkStatus) status;
		switch (this.kind) {
			case 2: {
				if (Build.VERSION.SDK_INT >= 26) {
					if (!status.connected || !status.validated) {
						return true;
					} else {
						return false;
					}
				} else {
					if (status.connected) {
						return false;
					} else {
						return true;
					}
				}
			}
			default: {
				if ((!networkState.connected  || networkState.metered)) {
					return true;
				} else {
					return false;
				}
			}

		}
	}
}
