/*
 * Numbers each ad load and records when it started, so load events can report the request number
 * and how long the load took.
 */
package adsmanager;

import android.util.Log;

import java.util.Date;

import core.AnalyticsCore;
import ads.request.AdRequestBase;
import common.StringBuilders;

public final class AdRequest extends AdRequestBase {
    /**
     * Shared by the whole process. make pre-increments it, so the first request gets number 1.
     */
    public static int requestCount;

    public int number = 0;
    public final long startTime = new Date().getTime();

    public AdRequest(final AnalyticsCore core) {
        super(core);
    }

    /**
     * Truncates milliseconds to whole seconds; for example, 12345678 ms becomes 12345.
     */
    public final int getStartTimeSec() {
        return (int) (startTime / 1000L);
    }

    /**
     * Also reports an AdRequest.make event carrying number and startTime before returning the
     * request.
     */
    public static AdRequest make() {
        AdRequest adRequest = new AdRequest(new AnalyticsCore(3));
        adRequest.number = ++requestCount;
        Log.d("lama.AdRequest", "make " + adRequest);
        EventParams params = new EventParams("AdRequest.make");
        params.put("number", adRequest.number);
        params.put("startTime", adRequest.getStartTimeSec());
        params.report();
        return adRequest;
    }

    @Override
    public final String toString() {
        return StringBuilders.of("AdRequest{number=").append(number).append('}').toString();
    }
}
