package common;

/**
 * A request waiting for its ad; PendingAdQueue hands a pushed ad to this manager's load callback.
 */
public class PendingRequest {
    public final Object manager;

    public PendingRequest(final Object manager) {
        this.manager = manager;
    }
}
