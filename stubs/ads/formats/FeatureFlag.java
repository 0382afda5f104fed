// Stand-in for the ads SDK (not the real SDK): a flag with its default; its value is read from FlagStore.
package ads.formats;

import adclient.FlagStore;

public final class FeatureFlag {
    public final Object defaultValue;

    public FeatureFlag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object value() {
        return get();
    }

    public Object get() {
        return FlagStore.INSTANCE.get(this);
    }
}
