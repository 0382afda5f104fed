/*
 * Holds the state that every ad format's manager shares: the loaded ad, the loading and showing
 * flags, the last load time, the ad unit, and the click and request limiters. It also does the
 * bookkeeping around each load. A subclass calls onRequest when it starts a load. The load
 * callback then calls handleLoaded, which stamps the load time and resets the back-off, or
 * handleLoadFailure, which clears loading and posts a delayed retry. Events go to Yandex Metrica
 * under names built by eventName.
 */
package adsmanager;

import android.util.Log;

import com.belroren.RemoteConfig$Vars;
import com.yandex.metrica.YandexMetrica;

import java.util.Date;
import java.util.HashSet;

import common.StringBuilders;
import tasks.DelayedRunnable;
import naming.NameUtils;

public abstract class CommonAdManager {

    public final String name;

    public Object ad;

    public PendingAdQueue pendingQueue;

    public boolean loading;

    public boolean showing;

    /**
     * Stays 0 until the first successful load, so isFresh is false until then.
     */
    public long lastLoadTime;

    public String adUnitId;

    public int showCount;

    public int requestCount;

    public double ratio;

    public HashSet usedNames;

    public long retryDelayMs;

    /**
     * Counts consecutive failures. Only handleLoaded sets it back to 0.
     */
    public long retryCount;

    public int requestNum;

    public AdsApplication app;

    public LimitChecker clickLimit;

    public LimitChecker reqLimit;

    public abstract String getManagerName();

    public abstract boolean isAvailable();

    public abstract void load();

    public final void reportImpression() {
        YandexMetrica.reportEvent(eventName("impression"));
    }

    public final void reportShow() {
        YandexMetrica.reportEvent(eventName("show"));
    }

    public final void reportClick() {
        YandexMetrica.reportEvent(eventName("click"));
    }

    public CommonAdManager(AdsApplication application) {
        pendingQueue = new PendingAdQueue();
        loading = false;
        showing = false;
        lastLoadTime = 0;
        adUnitId = "";
        showCount = 0;
        requestCount = 0;
        ratio = 0.0;
        usedNames = new HashSet();

        // usedNames has just been created empty, so the first pass (i = 0) is taken and name is
        // exactly getManagerName(), e.g. "InterstitialManager". getManagerName runs here, while
        // the subclass is still being constructed.
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            String generatedName = getManagerName();
            if (i > 0) {
                generatedName = NameUtils.withSuffix(generatedName, i);
            }
            if (!usedNames.contains(generatedName)) {
                usedNames.add(generatedName);
                name = generatedName;
                retryDelayMs = RemoteConfig$Vars.RETRY_MIN_TIMEOUT_MS;
                retryCount = 0;
                requestNum = 0;
                app = application;
                clickLimit = new LimitChecker(application, StringBuilders.concat(name, ".ClickLimit"));
                reqLimit = new LimitChecker(application, StringBuilders.concat(name, ".ReqLimit"));
                return;
            }
        }
        throw new RuntimeException("Can't genName");
    }

    /**
     * 14,400,000 ms is four hours. Once that long has passed since the last successful load, the
     * ad counts as stale.
     */
    public final boolean isFresh() {
        return new Date().getTime() - lastLoadTime < 14400000L;
    }

    /**
     * Joins the manager name and the parts with dots. For example, eventName("LoadTimeout") on
     * InterstitialManager gives "InterstitialManager.LoadTimeout"; with no arguments it returns
     * the bare name.
     */
    public final String eventName(final String... events) {
        StringBuilder builder = new StringBuilder(name);
        for (String event : events) {
            builder.append(".");
            builder.append(event);
        }
        return builder.toString();
    }

    public final void handleLoaded(final AdRequest request) {
        loading = false;
        long loadTimeMs = new Date().getTime();
        lastLoadTime = loadTimeMs;
        // finishTime is the load moment in whole seconds, so it matches the seconds-based
        // startTime of the request.
        int finishTimeMs = (int) (loadTimeMs / 1000);
        if (request != null) {
            // Elapsed load time in whole seconds; for example, a request started 2.7 s ago reports
            // 2.
            int loadTime = (int) ((new Date().getTime() - request.startTime) / 1000);
            EventParams params = new EventParams(eventName("adLoaded"));
            params.put("number", request.number);
            params.put("startTime", request.getStartTimeSec());
            params.put("finishTime", finishTimeMs);
            params.put("loadTime", loadTime);
            params.report();
        } else {
            YandexMetrica.reportEvent(eventName("adLoaded"));
        }
        // A success resets the back-off, so the next failure waits only the minimum delay again.
        retryDelayMs = RemoteConfig$Vars.RETRY_MIN_TIMEOUT_MS;
        retryCount = 0;
    }

    public final void handleLoadFailure(final String msg) {
        loading = false;
        long retryCount = this.retryCount + 1;
        this.retryCount = retryCount;
        // Once retryCount passes RETRY_MAX_COUNT, no retry is posted. Because only a success
        // resets the count, the manager stops retrying until some other caller's load succeeds.
        // The adFailedToLoad event is still reported.
        if (retryCount > RemoteConfig$Vars.RETRY_MAX_COUNT) {
            Log.d("lama.CommonAdManager", StringBuilders.of("RETRY_MAX_COUNT (").append(RemoteConfig$Vars.RETRY_MAX_COUNT).append(") exceeded").toString());
        } else {
            // Linear back-off, clamped to the configured timeout range
            long minTimeout = RemoteConfig$Vars.RETRY_MIN_TIMEOUT_MS;
            // Linear back-off. For example, with a minimum of 1000, an increment of 2000 and a
            // maximum of 6000 ms, failures 1, 2, 3 and 4 wait 1000, 3000, 5000 and 6000 ms.
            retryDelayMs = Math.max(Math.min((retryCount - 1L) * RemoteConfig$Vars.RETRY_TIMEOUT_INC_MS + minTimeout,
                    RemoteConfig$Vars.RETRY_MAX_TIMEOUT_MS), minTimeout);
            Log.d("lama.CommonAdManager", StringBuilders.of("loadRetryWhenFail: ").append(retryDelayMs).append("ms").toString());
            Log.d("lama.CommonAdManager", "loadRetry: " + retryDelayMs + "ms");
            long clampedDelay = Math.max(Math.min(retryDelayMs, RemoteConfig$Vars.RETRY_MAX_TIMEOUT_MS), RemoteConfig$Vars.RETRY_MIN_TIMEOUT_MS);
            app.mainHandler.postDelayed(new DelayedRunnable(this, 4), clampedDelay);
        }
        EventParams params = new EventParams(eventName("adFailedToLoad"));
        params.put("msg", msg);
        params.report();
    }

    /**
     * Records an outgoing load request for analytics and bumps the request
     * counters.
     *
     * @param request the request being dispatched.
     */
    public final void onRequest(final AdRequest request) {
        // requestNum and requestCount are both incremented here, and both count every dispatched
        // request. loadRetryNum shows how many failures came before this request.
        requestNum++;
        requestCount++;
        EventParams params = new EventParams(eventName("adRequested"));
        params.put("number", request.number);
        params.put("requestNum", requestNum);
        params.put("loadRetryNum", retryCount);
        params.put("startTime", request.getStartTimeSec());
        params.report();
    }

    /**
     * An empty adUnitId means no unit is configured, and load returns early.
     */
    public final boolean hasAdUnit() {
        return !adUnitId.isEmpty();
    }

}
