/*
 * Posts the notification from an UpdateNotificationBuilder under a given id. On API 26 and up it
 * first creates an "Updates" channel, with sound removed when the builder is silent, and points
 * the builder at it. The built notification then goes to the system manager, or, when its extras
 * ask for the side channel, to a shared SideChannelManager that is created on first use.
 */
package app.tracking;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.os.Build;

import notifications.NotificationCompatManager;
import notifications.SideChannelManager;
import notifications.SideChannelNotification;

public final class CompatNotifier {
	public final NotificationCompatManager compat;
	public final Context context;

	public CompatNotifier(Context context) {
		this.context = context;
		this.compat = new NotificationCompatManager(context);
	}

	public final void notify(int id, UpdateNotificationBuilder builder) {
		int i = Build.VERSION.SDK_INT;
		if (i >= 26) {
			// Importance 4 is NotificationManager.IMPORTANCE_HIGH.
			NotificationChannel channel = new NotificationChannel("Updates","Updates", 4);
			if ((builder.silent )) {
				channel.setSound(null, null);
			}
			NotificationCompatManager compat = this.compat;
			if (i >= 26) {
				compat.manager.createNotificationChannel(channel);
			}
			builder.channelId = "Updates";
		}

		NotificationCompatManager compat2 = this.compat;
		Notification notification =	builder.build();
		// Side-channel notifications are queued through the side channel and removed from the system manager.
		if ( (notification.extras != null && notification.extras.getBoolean("android.support.useSideChannel")))
		 {

			SideChannelNotification sideChannelTask = new SideChannelNotification(compat2.context.getPackageName(), id, notification);
			synchronized (NotificationCompatManager.LOCK) {
				// The side-channel manager is created once under LOCK and shared by every
				// notifier; its handler receives each task as message 0.
				if (NotificationCompatManager.sideChannel == null) {
					NotificationCompatManager.sideChannel = new SideChannelManager(compat2.context.getApplicationContext());
				}
				NotificationCompatManager.sideChannel.handler.obtainMessage(0, sideChannelTask).sendToTarget();
			}
			// Cancels any system-posted notification under this id, leaving delivery to the side
			// channel.
			compat2.manager.cancel(null, id);
		}
		else {
			compat2.manager.notify(null, id, notification);
		}
	}
}
