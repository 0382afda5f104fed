package adsmanager;

/**
 * Reports events to Yandex Metrica with a flat list of alternating
 * "key, value" string parameters.
 */
public abstract class EventReporter {

    /**
     * Keys and values are taken in pairs, in order. A trailing key with no value is ignored.
     */
    public static void reportEvent(final String eventName, final String... keyValuePairs) {
        EventParams params = new EventParams(eventName);
        for (int i = 0; i < keyValuePairs.length / 2; ++i) {
            params.put(keyValuePairs[2 * i], keyValuePairs[2 * i + 1]);
        }
        params.report();
    }
}
