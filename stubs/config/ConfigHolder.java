// Stand-in for FirebaseRemoteConfig (not the real SDK): fetches from RemoteConfigConsole, activates into its store, keeps update listeners.
package config;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.store.ConfigStore;
import remoteconfig.ConfigUpdateCallback;
import remoteconfig.RemoteConfigConsole;

public final class ConfigHolder {

  public final ConfigStore store = new ConfigStore();
  /** Values of the last fetch, active once activate() runs. */
  public final Map<String, String> fetched = new HashMap<>();
  public final List<ConfigUpdateCallback> updateListeners = new ArrayList<>();

  public ConfigHolder() {
    RemoteConfigConsole.app = this;
  }

  /**
   * The fetch answers on the main looper, reading the console then; a silent console never
   * answers, so the task never completes.
   */
  public ConfigTask fetchAndActivate() {
    final ConfigTask task = new ConfigTask();
    new Handler(Looper.getMainLooper()).post(() -> {
      if (!RemoteConfigConsole.silent) {
        fetched.clear();
        fetched.putAll(RemoteConfigConsole.values);
        activate();
        task.complete();
      }
    });
    return task;
  }

  /** The fetched values become the active ones. */
  public ConfigTask activate() {
    store.cache.clear();
    store.cache.putAll(fetched);
    final ConfigTask task = new ConfigTask();
    task.complete();
    return task;
  }

  public void addOnConfigUpdateListener(ConfigUpdateCallback callback) {
    updateListeners.add(callback);
  }
}
