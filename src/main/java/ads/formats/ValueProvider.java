/*
 * Returns a value chosen by kind on each provide() call. Kind 0 gives the registry environment and
 * 1 gives the AdContext host's current state, or null when there is no host. Kinds 2 and 4 give
 * the request slot name, 3 gives the query id, and any other value gives a config fallback.
 */
package ads.formats;

public final class ValueProvider implements Source {

    public final int kind;

    public final Object target;

    public ValueProvider(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object provide() {
        int i = this.kind;
        if (i == 0) {
            return core.Registry.instance.environment;
        }
        if (i == 1) {
            ContentHost host = (ContentHost) ((AdContext) this.target).host;
            return host != null ? host.currentState() : null;
        } else if (i == 2) {
            // Slot names and query ids pass through Guards.requireProvided before they are
            // returned.
            String slotName = ((RequestSignalParams) this.target).getSlotName();
            Guards.requireProvided(slotName);
            return slotName;
        } else if (i == 3) {
            String queryId = ((QueryInfo) ((QuerySignalParams) this.target).info).queryId;
            Guards.requireProvided(queryId);
            return queryId;
        } else if (i == 4) {
            String slotName = ((RequestSignalParams) this.target).getSlotName();
            Guards.requireProvided(slotName);
            return slotName;
        } else {
            return config.Defaults.fallback;
        }
    }
}
