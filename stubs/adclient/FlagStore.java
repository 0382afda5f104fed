// Stand-in for the ads SDK (not the real SDK): the SDK's flag values.
package adclient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.formats.FeatureFlag;

public final class FlagStore {
    public static final FlagStore INSTANCE = new FlagStore();

    /** Values set over the flags' defaults (none by default). */
    public final Map<FeatureFlag, Object> values = new ConcurrentHashMap<>();

    public Object get(FeatureFlag flag) {
        return values.getOrDefault(flag, flag.defaultValue);
    }

    public Object read(FeatureFlag flag) {
        return get(flag);
    }
}
