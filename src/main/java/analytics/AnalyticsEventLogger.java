/*
 * Validates an event's origin, name and parameters. Only if all three checks pass is the event
 * dispatched to AnalyticsCore; otherwise it is dropped without notice.
 */
package analytics;

import android.os.Bundle;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import core.AnalyticsCore;
import validation.AnalyticsUtil;

public final class AnalyticsEventLogger implements AnalyticsSink {

    public static volatile AnalyticsEventLogger instance;
    public final AnalyticsCore analytics;

    public final void logEvent(String origin, String name, Bundle params) {
        if (AnalyticsUtil.isValidOrigin(origin) && AnalyticsUtil.isValidName(name, params) && AnalyticsUtil.isValidEvent(origin, name, params)) {
            if ("clx".equals(origin) && "_ae".equals(name)) {
                // For origin "clx" and name "_ae", a "_r" value of 1 is added to the caller's own
                // bundle, so the caller sees this change.
                params.putLong("_r", 1L);
            }
            analytics.dispatch(origin, name, params);
        }
    }

    public AnalyticsEventLogger(AnalyticsCore core) {
        Objects.requireNonNull(core, "null reference");
        analytics = core;
        new ConcurrentHashMap<>();
    }
}
