/*
 * Creates a notification channel from API 26 up and a builder bound to its id, for NotifyTask to
 * fill in and post later.
 */
package app.tracking;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import notifications.NotificationBuilder;

public final class NotificationHelper {
	public final Context context;
	public NotificationManager manager;

	public NotificationBuilder builder;

	public NotificationHelper(final Context context, String str, String str2, String str3, int i) {
		this.context = context;
		this.manager = (NotificationManager) context.getSystemService("notification");
		// From API 26 the channel with id str and name str2 is created at default importance
		// before the builder uses that id.
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel notificationChannel = new NotificationChannel(str, str2, NotificationManager.IMPORTANCE_DEFAULT);
			notificationChannel.setLightColor( -16776961);
			notificationChannel.setLockscreenVisibility(0);
			this.manager.createNotificationChannel(notificationChannel);
		}
		this.builder = new NotificationBuilder(context, str);

	}


}
