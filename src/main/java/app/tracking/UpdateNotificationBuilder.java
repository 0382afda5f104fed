package app.tracking;

import android.content.Context;

import notifications.NotificationBuilder;

/**
 * A notification builder on the "DEFAULT" channel, with a silent flag that CompatNotifier reads to
 * mute the "Updates" channel.
 */
public final class UpdateNotificationBuilder extends NotificationBuilder {
		public boolean silent = false;
		
	public UpdateNotificationBuilder(Context context) {
		super(context, "DEFAULT");
	}
}
