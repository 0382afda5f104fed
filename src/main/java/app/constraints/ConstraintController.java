/*
 * Picks out the work items that need one constraint, keeps this controller registered with a
 * shared state tracker while any item matches, and reports those items to a ConstraintsTracker
 * listener as met or not met. Subclasses supply matchesConstraint, which selects items, and
 * isConstraintMet, which judges a tracker state. notifyListener treats a true result or a null
 * state as not met. updateWorkSpecs drives registration under the tracker's lock, and
 * notifyListener delivers the result under the listener's lock.
 */
package app.constraints;

import app.store.StateTracker;

import constraint.ConstraintsCallback;
import constraint.ConstraintsTracker;

import java.util.ArrayList;
import java.util.Iterator;

import model.WorkItem;

import work.WorkLog;

public abstract class  ConstraintController {
	public StateTracker tracker;
	/**
	 * Holds the id field of each item that matched on the last updateWorkSpecs call; each call
	 * clears it and builds it again.
	 */
	public final ArrayList workSpecIds = new ArrayList();

	public ConstraintController(StateTracker tracker) {
		this.tracker = tracker;
	}

	/**
	 * Selects which items this controller handles; updateWorkSpecs calls it once per item on every
	 * call.
	 */
	public abstract boolean matchesConstraint(WorkItem id);

	/**
	 * For a non-null tracker state, true sends every tracked id to onConstraintsNotMet, and false
	 * sends them to the met path.
	 */
	public abstract boolean isConstraintMet(Object t);

	public final void updateWorkSpecs(Iterable iterable) {
		this.workSpecIds.clear();
		Iterator iterator = iterable.iterator();
		  WorkItem id;
		while (iterator.hasNext()) {
			id = (WorkItem) iterator.next();
			if ( matchesConstraint(id)) {
				this.workSpecIds.add(id.id);
			}
		}
		// With no matches the controller leaves the tracker's listener set. Otherwise it joins the
		// set under the tracker lock, so the first-listener check and startTracking run only once.
		if (this.workSpecIds.isEmpty()) {
			this.tracker.removeListener(this);
		} else {
			StateTracker baseTrackerHelper = this.tracker;
			synchronized (baseTrackerHelper.lock) {
				// add returns false when this controller is already registered, so a repeat call
				// skips the initial-state read and the immediate report.
				if (baseTrackerHelper.listeners.add(this)) {
					// The first listener starts the tracker with its initial state.
					if (baseTrackerHelper.listeners.size() == 1) {
						baseTrackerHelper.currentState = baseTrackerHelper.readInitialState();
                        Object[] objArr = new Object[] {
                                baseTrackerHelper.getClass().getSimpleName(),
                                baseTrackerHelper.currentState };
						WorkLog.get().debug(StateTracker.TAG, String.format("%s: initial state = %s", objArr));
						baseTrackerHelper.startTracking();
					}
					// Copies the tracker's current state, so isConstraintMet has a value to judge
					// straight away.
					this.state = baseTrackerHelper.currentState;
					notifyListener(this.callback, this.state);
				}
			}
		}
		// Runs even when nothing matched; notifyListener then returns without acting, because
		// workSpecIds is empty.
		notifyListener(this.callback,this.state);
	}


	/**
	 * Holds the last tracker state this controller saw. It stays null until a registration copies
	 * it in, and a null state is reported as not met.
	 */
	public Object state;

	/**
	 * Receives the met and not-met reports. notifyListener casts it to ConstraintsTracker, so any
	 * other implementation throws ClassCastException. This class never assigns it.
	 */
	public ConstraintListener callback;

	// Reports the matching work items as met or not met, depending on the current state.
	public final void notifyListener(ConstraintListener listener, Object obj) {

		if ( (!this.workSpecIds.isEmpty()) && listener != null) {
			// On the met path each id is checked again with allConstraintsMet, so an item is
			// reported only when its other constraints also hold. For example, ids [a, b] with
			// only a fully met sends [a].
			if (obj != null && !isConstraintMet(obj)) {
				ArrayList arrayList = workSpecIds;
				ConstraintsTracker constraintsTracker = (ConstraintsTracker) listener;
				synchronized (constraintsTracker.lock) {
					ArrayList<String> arrayList2 = new ArrayList<String>();
					Iterator it = arrayList.iterator();
					String str;
					while (it.hasNext()) {
						str = (String) it.next();
						if (constraintsTracker.allConstraintsMet(str)) {
							WorkLog.get().debug(ConstraintsTracker.TAG, String.format(
                                    "Constraints met for %s",
                                    str));
							arrayList2.add(str);
						}
					}
					ConstraintsCallback workCallback = constraintsTracker.callback;
					if (workCallback != null) {

						workCallback.onConstraintsMet(arrayList2);
					}
				}
			} else {
				// The not-met path passes the live workSpecIds list itself to the callback.
				ArrayList arrayList3 = this.workSpecIds;
				ConstraintsTracker constraintsTracker = (ConstraintsTracker) listener;
				synchronized (constraintsTracker.lock) {
					ConstraintsCallback workCallback = constraintsTracker.callback;
					if (workCallback != null) {

						workCallback.onConstraintsNotMet(arrayList3);
					}
				}
			}
		}
	}
}
