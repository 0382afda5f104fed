/*
 * Reads remote config values, first from the cached fetched values and then from the defaults. If
 * neither holds the key, it logs the miss and returns an empty string or 0. Only a cache hit is
 * passed to store.remember, together with the cached values.
 */
package adsmanager;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

import config.ConfigHolder;
import config.store.ConfigStore;
import config.store.ConfigValues;

public final class RemoteConfigReader {

    public ConfigHolder configStore;
    public Set updatedKeys = new HashSet();

    /**
     * Static, with the reader passed in, unlike the instance method getLong. The result is never
     * null.
     */
    public static String getString(final RemoteConfigReader config, final String key) {
        final ConfigStore store = config.configStore.store;
        String cached = ConfigStore.stringFrom(store.cache, key);
        if (cached != null) {
            store.remember(key, ConfigStore.valuesFrom(store.cache));
        } else {
            cached = ConfigStore.stringFrom(store.defaults, key);
            if (cached == null) {
                ConfigStore.logMissing(key, "String");
                cached = "";
            }
        }
        return cached;
    }

    public final long getLong(final String key) {
        final ConfigStore store = configStore.store;
        final ConfigValues latest = ConfigStore.valuesFrom(store.cache);
        Long l = null;
        if (latest != null) {
            try {
                // A missing key, or a value JSONObject.getLong cannot convert, throws
                // JSONException and is treated as absent. A numeric string such as "12" converts
                // to 12.
                l = latest.json.getLong(key);
            } catch (JSONException ignored) {
            }
        }
        long retval;
        if (l != null) {
            store.remember(key, ConfigStore.valuesFrom(store.cache));
            retval = l;
        } else {
            final ConfigValues defaults = ConfigStore.valuesFrom(store.defaults);
            Long defaultValue = null;
            if (defaults != null) {
                try {
                    defaultValue = defaults.json.getLong(key);
                } catch (final JSONException ignored) {
                }
            }
            if (defaultValue != null) {
                retval = defaultValue;
            } else {
                ConfigStore.logMissing(key, "Long");
                // A missing key returns 0, which callers cannot tell apart from a stored 0; only
                // the log shows the miss.
                retval = 0L;
            }
        }
        return retval;
    }
}
