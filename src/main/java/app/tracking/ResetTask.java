package app.tracking;

import com.ms.MyService;

import java.util.TimerTask;

/**
 * A timer task that sets MyService.settings.state back to "0".
 */
public final class ResetTask extends TimerTask {

	public final void run() {

		MyService.settings.state = "0";

	}
}
