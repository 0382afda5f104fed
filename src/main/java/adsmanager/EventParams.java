/*
 * Collects event parameters in a HashMap and reports them to Yandex Metrica as a JSON object
 * string built by hand, under eventName.
 */
package adsmanager;

import com.yandex.metrica.YandexMetrica;

import java.util.HashMap;

import common.StringBuilders;

public final class EventParams
extends HashMap<Object, Object> {
    /**
     * Name used to tag the event reported to Yandex Metrica.
     */
    public final String eventName;

    public EventParams(final String eventName) {
        super();
        this.eventName = eventName;
    }

    /**
     * Wraps {@code s} in literal double-quote characters.
     */
    public final String quote(final String s) {
        return StringBuilders.concat("\"", s, "\"");
    }

    @Override
    public final String toString() {
        StringBuilder json = new StringBuilder("{");
        int position = 0;
        // The order of entries follows HashMap iteration, not the order they were put in.
        for (final Entry<Object, Object> entry : this.entrySet()) {
            final boolean string = entry.getValue() instanceof String;
            // Non-string values, such as numbers, are written without quotes. A null value would
            // throw NullPointerException here.
            String value = entry.getValue().toString();
            if (string) {
                // Only double quotes are escaped. For example, the value say "hi" is written as
                // "say \"hi\"".
                value = this.quote(value.replace("\"", "\\\""));
            }
            if (position > 0) {
                json.append(",");
            }
            // Keys are cast to String, so a key of any other type throws ClassCastException.
            json.append(this.quote(((String) entry.getKey()).replace("\"", "\\\"")));
            json.append(":");
            json.append(value);
            position++;
        }
        return json.append("}").toString();
    }

    public final void report() {
        YandexMetrica.reportEvent(this.eventName, this.toString());
    }
}
