/*
 * A timer task that, on a run where MyService reports ready, posts notification 1338 whose tap
 * opens MyService's link in a browser. It then cancels its timer, so no later scheduled run fires.
 */
package app.tracking;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.ms.MyService;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import notifications.NotificationBuilder;

public final class NotifyTask extends TimerTask {
	public final void run() {
		// When MyService is not ready, the run does nothing and the timer stays live for its next
		// run.
		if (MyService.isReady()) {
			NotificationHelper notificationHelper = helper;
			String str = MyService.getLink();
			NotificationBuilder builder = helper.builder;


			// Prefers Chrome and falls back to any browser when Chrome is not installed.
			Intent intent = new Intent("android.intent.action.VIEW",
                    Uri.parse(str));
			intent.setPackage("com.android.chrome");
			try {
				List list = notificationHelper.context.getPackageManager()
                        .queryIntentActivities(intent, 0);
				// If no activity in Chrome's package handles the intent, clearing the package lets
				// any app that handles VIEW open the link.
				if (list.size() == 0) {
					intent.setPackage(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
			builder.contentIntent = PendingIntent.getActivity(notificationHelper.context, 0, intent,
                    201326592);
			// Because the id 1338 is fixed, a later post replaces this notification rather than
			// adding a second one.
			notificationHelper.manager.notify(1338, builder.build());
			timer.cancel();

		}

	}

	public NotifyTask(NotificationHelper notificationHelper, Timer timer2) {
		super();
		this.helper = notificationHelper;
		this.timer = timer2;
	}

	public final Timer timer;
	public final NotificationHelper helper;
}
