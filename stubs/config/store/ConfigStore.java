// Stand-in for Firebase Remote Config's ConfigGetParameterHandler (not the real SDK): the active values and the defaults.
package config.store;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class ConfigStore {

  /** The active values (the fetched ones once activated). */
  public final Map<String, String> cache = new HashMap<>();
  /** In-app defaults; the app sets none. */
  public final Map<String, String> defaults = new HashMap<>();
  /** Values read from the active ones, by key, with the values they were read from. */
  public final Map<String, ConfigValues> remembered = new HashMap<>();

  public static String stringFrom(Map<String, String> source, String key) {
    return source.get(key);
  }

  public static ConfigValues valuesFrom(Map<String, String> source) {
    return new ConfigValues(new JSONObject(source));
  }

  public static Set<String> keysOf(Map<String, String> source) {
    return source.keySet();
  }

  public static void logMissing(String key, String type) {
    Log.w("FirebaseRemoteConfig", "No value of type '" + type + "' exists for parameter key '" + key + "'.");
  }

  /** Records a read from the active values. */
  public void remember(String key, ConfigValues values) {
    remembered.put(key, values);
  }
}
