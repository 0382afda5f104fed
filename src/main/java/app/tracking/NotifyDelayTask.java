/*
 * A timer task that posts an update notification through a CompatNotifier when the timer fires,
 * using the id and builder fixed at construction.
 */
package app.tracking;

import java.util.TimerTask;

public final class NotifyDelayTask extends TimerTask {
	public NotifyDelayTask(CompatNotifier compatNotifier, int i, UpdateNotificationBuilder updateNotificationBuilder) {
		this.notifier = compatNotifier;
		this.id=i;
		this.builder=updateNotificationBuilder;
	}

	public final CompatNotifier notifier;
	public final int id;
	public final UpdateNotificationBuilder builder;

	public final void run() {
		notifier.notify(this.id, builder);
	}
}
