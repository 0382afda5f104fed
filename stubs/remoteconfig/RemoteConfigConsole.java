// Stand-in for the Firebase Remote Config console and its servers (not the real service): the values published to it.
package remoteconfig;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import config.ConfigHolder;

/**
 * Test controls (static; call {@link #reset()} in @Before and @After, since every app start
 * fetches from here):
 * <ul>
 *   <li>{@link #publish(String, String)}: publishes a value, as the console does; fetches that
 *       complete afterwards read it.</li>
 *   <li>{@link #publishLive(String, String)}: publishes a value and sends the real-time update: on
 *       the main looper the app's instance fetches, and its update listeners hear the keys whose
 *       fetched values differ from the active ones.</li>
 *   <li>{@link #silent}: while true, fetches get no answer.</li>
 * </ul>
 */
public final class RemoteConfigConsole {

  /** The published values. */
  public static final Map<String, String> values = new HashMap<>();

  public static boolean silent;

  /** The app's Remote Config instance: one per process, the latest made. */
  public static ConfigHolder app;

  private RemoteConfigConsole() {
  }

  public static void publish(String key, String value) {
    values.put(key, value);
  }

  public static void publishLive(String key, String value) {
    publish(key, value);
    final ConfigHolder holder = app;
    new Handler(Looper.getMainLooper()).post(() -> {
      holder.fetched.clear();
      holder.fetched.putAll(values);
      Set<String> updatedKeys = new HashSet<>(holder.fetched.keySet());
      updatedKeys.addAll(holder.store.cache.keySet());
      updatedKeys.removeIf(k -> Objects.equals(holder.fetched.get(k), holder.store.cache.get(k)));
      if (!updatedKeys.isEmpty()) {
        for (ConfigUpdateCallback callback : holder.updateListeners) {
          callback.onUpdate(new KeysUpdate(updatedKeys));
        }
      }
    });
  }

  public static void reset() {
    values.clear();
    silent = false;
  }
}
