/*
 * Handles live remote config updates on the shared RemoteConfigReader: it stores the updated keys,
 * activates the new values, and attaches onUpdated, wrapped in a DelayedRunnable, to activation's
 * completion.
 */
package adsmanager;

import android.util.Log;

import tasks.DelayedRunnable;

import remoteconfig.ConfigUpdateCallback;
import remoteconfig.ConfigUpdateError;
import remoteconfig.KeysUpdate;

import naming.NameUtils;

import lombok.val;

public final class RemoteConfigUpdateListener implements ConfigUpdateCallback {
  public final RemoteConfigReader config;
  public final Runnable onUpdated;

  public RemoteConfigUpdateListener(final RemoteConfigReader config, final Runnable onUpdated) {
    this.config = config;
    this.onUpdated = onUpdated;
  }

  @Override
  public final void onUpdate(final KeysUpdate configUpdate) {
    // Each update replaces the previous key set rather than adding to it.
    this.config.updatedKeys = configUpdate.updatedKeys;
    Log.d("lama.RemoteConfig", "Updated keys: " + this.config.updatedKeys);

    val updateFuture = this.config.configStore.activate();
    // onUpdated is not run here; activation's completion receives it, so applyRemoteConfig sees
    // the activated values.
    updateFuture.addCompletionListener(new DelayedRunnable(this, this.onUpdated, 7));
  }

  @Override
  public final void onError(final ConfigUpdateError error) {
    // Errors are only logged; updatedKeys and the active values stay as they were.
    Log.w("lama.RemoteConfig", "Config update error with code: " + NameUtils.codeName(error.code), error);
  }
}
