/*
 * Tracks network state as a scheduled task that runs on the given executor and logs through the
 * given logger. The constructor keeps the context, callbacks and signal reporter, and looks up the
 * telephony service from the context. A shared static table folds Android's detailed connection
 * states into a smaller set of network states.
 */
package ads.formats;

import android.content.Context;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

public final class NetworkStateTracker extends common.ScheduledTask {

  /**
   * Keys are DetailedState ordinals, so a lookup needs detailedState.ordinal(). Authenticating,
   * obtaining an address, captive-portal checks and poor-link verification all count as
   * connecting. Blocked, failed, idle and scanning count as disconnected. Disconnecting and
   * suspended keep their own states.
   */
  public static final SparseArray STATE_MAP = new SparseArray();
  static {
    STATE_MAP.put(NetworkInfo.DetailedState.CONNECTED.ordinal(), NetworkState.CONNECTED);
    STATE_MAP.put(NetworkInfo.DetailedState.AUTHENTICATING.ordinal(), NetworkState.CONNECTING);
    STATE_MAP.put(NetworkInfo.DetailedState.CONNECTING.ordinal(), NetworkState.CONNECTING);
    STATE_MAP.put(NetworkInfo.DetailedState.OBTAINING_IPADDR.ordinal(), NetworkState.CONNECTING);
    STATE_MAP.put(NetworkInfo.DetailedState.DISCONNECTING.ordinal(), NetworkState.DISCONNECTING);
    STATE_MAP.put(NetworkInfo.DetailedState.BLOCKED.ordinal(), NetworkState.DISCONNECTED);
    STATE_MAP.put(NetworkInfo.DetailedState.DISCONNECTED.ordinal(), NetworkState.DISCONNECTED);
    STATE_MAP.put(NetworkInfo.DetailedState.FAILED.ordinal(), NetworkState.DISCONNECTED);
    STATE_MAP.put(NetworkInfo.DetailedState.IDLE.ordinal(), NetworkState.DISCONNECTED);
    STATE_MAP.put(NetworkInfo.DetailedState.SCANNING.ordinal(), NetworkState.DISCONNECTED);
    STATE_MAP.put(NetworkInfo.DetailedState.SUSPENDED.ordinal(), NetworkState.SUSPENDED);
    STATE_MAP.put(NetworkInfo.DetailedState.CAPTIVE_PORTAL_CHECK.ordinal(), NetworkState.CONNECTING);
    STATE_MAP.put(NetworkInfo.DetailedState.VERIFYING_POOR_LINK.ordinal(), NetworkState.CONNECTING);
  }

  public final NetworkCallbacks callbacks;
  public int state;
  public final Context context;
  public final SignalReporter reporter;
  public final TelephonyManager telephony;

  public NetworkStateTracker(
      Context context, NetworkCallbacks callbacks, SignalReporter reporter, BackgroundExecutor executor, util.TaskLogger logger) {
    super(executor, logger);
    this.context = context;
    this.callbacks = callbacks;
    this.reporter = reporter;
    // "phone" is the telephony service name, so the result can be cast to TelephonyManager.
    this.telephony = (TelephonyManager) context.getSystemService("phone");
  }

}
