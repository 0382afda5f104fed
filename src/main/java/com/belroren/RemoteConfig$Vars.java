/*
 * Holds tunable settings as public static fields and overwrites them by reflection from remote
 * config. update(reader) gathers the public, non-final, upper-case field names and passes them to
 * update(reader, keys). That method builds a value map for every key known to the store's cache or
 * defaults, then sets the same-named field for each requested key found in the map, choosing the
 * setter by the field's type. Other classes read these fields directly, so a change affects only
 * later reads.
 */
package com.belroren;

import androidx.annotation.Keep;

import ads.formats.ConfigValue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import config.store.ConfigStore;

import adsmanager.RemoteConfigReader;

/**
 * Variables for remote updates, add a new one by analogy if you need it.
 */
@Keep
public class RemoteConfig$Vars {

  // Set to true to cancel remote updates of these fields.

  private static final boolean DONT_UPDATE = false;

  public static int P_ROUTE = 1;

  public static String INTER_AD_UNIT = "";

  public static String NATIVE_AD_UNIT = "";

  public static String APP_OPEN_AD_UNIT = "";

  // Splash screen timeout, in seconds.
  public static int SPLASH_TIMEOUT_SEC = 5;

  public static int SPLASH_CHAIN_TIMEOUT_SEC = 8;


  /**
   * AppOpenManager.load uses it, in milliseconds, both for the load timeout and for the queue's
   * clear timer.
   */
  public static int AD_LOAD_TIMEOUT_MS = 15000;


  public static int MAX_REQUESTS = 5;

  // Period for MAX_REQUESTS.
  public static int MAX_REQUESTS_PERIOD_SEC = 30;

  // Maximum number of ad clicks.
  public static int MAX_CLICKS = 3;

  // Period for MAX_CLICKS.
  public static int MAX_CLICKS_PERIOD_SEC = 15000;

  public static int RETRY_MAX_COUNT = 4;

  public static long RETRY_MIN_TIMEOUT_MS = 1000;

  public static long RETRY_TIMEOUT_INC_MS = 1000;

  public static long RETRY_MAX_TIMEOUT_MS = 10000;


  private static final Class<RemoteConfig$Vars> cls = RemoteConfig$Vars.class;

  /**
   * Updates every public, non-final field whose name is written in upper case.
   *
   * @param remoteConfigReader Remote config reader
   */
  public static void update(RemoteConfigReader remoteConfigReader) {

    android.util.Log.d("lama.RemoteConfig", "Full update");

    // getDeclaredFields also returns private fields; the modifier checks below drop DONT_UPDATE
    // and cls, since both are private static final.
    Field[] fields = cls.getDeclaredFields();
    Set<String> fieldNames = new HashSet<>();

    for (Field field : fields) {
      int mods = field.getModifiers();
      if (Modifier.isPublic(mods) && !Modifier.isFinal(mods)) {
        // A name is kept only if upper-casing leaves it unchanged, e.g. "AD_LOAD_TIMEOUT_MS"
        // passes and "cls" fails.
        String name = field.getName().toUpperCase();
        if (name.equals(field.getName())) {
          fieldNames.add(name);
        }
      }
    }

    update(remoteConfigReader, fieldNames);
  }

  public static void update(RemoteConfigReader remoteConfigReader, Set<String> updatedKeys) {
    // DONT_UPDATE is a constant false, so this branch returns only when that constant is edited.
    if (DONT_UPDATE) {
      android.util.Log.d("lama.RemoteConfig", "NOT updated.");
      return;
    }

    android.util.Log.d("lama.RemoteConfig", "updatedKeys:" + updatedKeys);

    ConfigStore store = remoteConfigReader.configStore.store;

    Set<String> allKeys = new HashSet<>();
    allKeys.addAll(ConfigStore.keysOf(store.cache));
    allKeys.addAll(ConfigStore.keysOf(store.defaults));

    Map<String, ConfigValue> reads = new HashMap<>();

    // A cached value wins and is marked with source 2; otherwise a default is used with source 1;
    // otherwise an empty string with source 0. Only cache hits are also passed to store.remember.
    for (String key : allKeys) {
      String value = null;

      value = ConfigStore.stringFrom(store.cache, key);
      if (value != null) {
        store.remember(key, ConfigStore.valuesFrom(store.cache));
        reads.put(key, new ConfigValue(value, 2, 12));
        continue;
      }


      value = ConfigStore.stringFrom(store.defaults, key);
      if (value != null) {
        reads.put(key, new ConfigValue(value, 1, 12));
        continue;
      }


      ConfigStore.logMissing(key, "FirebaseRemoteConfigValue");
      reads.put(key, new ConfigValue("", 0, 12));

    }


    for (String updatedKey : updatedKeys) {
      // Requested keys that are in neither the cache nor the defaults are skipped, so their fields
      // keep their current values.
      if (!reads.containsKey(updatedKey)) {
        continue;
      }

      try {
        Field field = cls.getDeclaredField(updatedKey);
        Class<?> fieldType = field.getType();
        // The setter follows the field type. An int field takes the long value cast down, so a
        // value past int range wraps, e.g. 4294967296 becomes 0. Other types are logged and left
        // unchanged.
        if (Long.class.equals(fieldType) || long.class.equals(fieldType)) {
          field.setLong(cls, remoteConfigReader.getLong(updatedKey));
        } else if (Integer.class.equals(fieldType) || int.class.equals(fieldType)) {
          field.setInt(cls, (int) remoteConfigReader.getLong(updatedKey));
        } else if (String.class.equals(fieldType)) {
          field.set(cls, RemoteConfigReader.getString(remoteConfigReader, updatedKey));
        } else {
          android.util.Log.e("lama.RemoteConfig", "Unknown type for field " + updatedKey);
        }
      } catch (NoSuchFieldException e) {
        android.util.Log.w("lama.RemoteConfig", "Unknown field " + updatedKey);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }
}
