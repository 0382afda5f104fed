package app.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.belroren.AppOpenManager;
import com.belroren.RemoteConfig$Vars;

import ads.formats.PingReporter;
import ads.formats.SharedClocks;

import adsmanager.AdsApplication;
import adsmanager.CommonAdManager;
import adsmanager.InterstitialManager;
import adsmanager.LimitChecker;
import adsmanager.NativeManager;

import analytics.AnalyticsPreferences;
import analytics.AnalyticsService;

import app.tracking.HttpHeaders;
import app.util.HttpSession;

import clocks.ClockSource;

import db.Database;
import db.InsertAdapter;
import db.SharedStatement;

import entries.Entry;
import entries.EntryInsertAdapter;
import entries.EntryStatement;

import events.EventStore;

import executor.TaskExecutor;

import gservices.DeferredValue;
import gservices.GservicesLoader;
import gservices.NumberValue;
import gservices.PendingValue;
import gservices.PlatformModule;
import gservices.RequireCommand;
import gservices.ScriptStatement;
import gservices.ScriptValue;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import modules.ModuleRegistry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import scheduling.SchedulerConfig;
import scheduling.WorkScheduler;

import source.ValueSource;

import sql.SqlStatement;

import time.Clock;

import timer.AdTimerHolder;

/**
 * Holds four shared slots that are used by several independent roles:
 * a bundle persisted in SharedPreferences, access to the entry database,
 * a script runtime, ad manager setup and a scheduler factory.
 */

public final class BundleStore implements ValueSource {

    public static BundleStore instance;

    public Object owner;
    public Object cache;
    public Object defaultBundle;
    public Object store;

    /**
     * Mode 6 stores request defaults; any other mode sets up the script runtime.
     */
    public BundleStore(int mode) throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        if (mode != 6) {
            GservicesLoader loader = new GservicesLoader(25);
            this.owner = loader;
            HttpSession session = new HttpSession(null, loader);
            this.cache = session;
            this.defaultBundle = session.createChild();
            ModuleRegistry registry = new ModuleRegistry(12);
            this.store = registry;
            ((HttpSession) this.cache).assign("require", new RequireCommand(registry));
            ((ModuleRegistry) this.store).register("internal.platform", PlatformModule::new);
            ((HttpSession) this.cache).assign("runtime.counter", new NumberValue(0.0));
            return;
        }
        this.owner = "/";
        this.defaultBundle = "GET";
        this.cache = "";
        this.store = new HttpHeaders();
    }

    /**
     * Applies the ad unit ids and the click and request limits from the remote config.
     */
    public final void applyRemoteConfig() {
        ((AppOpenManager) owner).adUnitId = RemoteConfig$Vars.APP_OPEN_AD_UNIT;
        ((InterstitialManager) defaultBundle).adUnitId = RemoteConfig$Vars.INTER_AD_UNIT;
        ((NativeManager) cache).setAdUnitId(RemoteConfig$Vars.NATIVE_AD_UNIT);
        for (CommonAdManager manager : (List<CommonAdManager>) store) {
            LimitChecker clickLimit = manager.clickLimit;
            int maxClicks = RemoteConfig$Vars.MAX_CLICKS;
            int maxClicksPeriod = RemoteConfig$Vars.MAX_CLICKS_PERIOD_SEC;
            clickLimit.maxCount = maxClicks;
            clickLimit.periodSec = maxClicksPeriod;
            LimitChecker requestLimit = manager.requestLimit;
            int maxRequests = RemoteConfig$Vars.MAX_REQUESTS;
            int maxRequestsPeriod = RemoteConfig$Vars.MAX_REQUESTS_PERIOD_SEC;
            requestLimit.maxCount = maxRequests;
            requestLimit.periodSec = maxRequestsPeriod;
        }
    }

    public BundleStore(Context context, final TaskExecutor options) {
        context = context.getApplicationContext();
        this.owner = new ChargingTracker(context, options);
        this.defaultBundle = new BatteryTracker(context, options);
        this.cache = new NetworkTracker(context, options);
        this.store = new StorageTracker(context, options);
    }

    public static synchronized BundleStore getInstance(
            final Context context,
            final TaskExecutor options
    ) {
        if (instance == null) {
            instance = new BundleStore(context, options);
        }
        return instance;
    }

    public BundleStore(ValueSource owner, ValueSource defaultBundle, ValueSource cache) {
        final ClockSource store = SharedClocks.DEFAULT;
        this.owner = owner;
        this.defaultBundle = defaultBundle;
        this.cache = cache;
        this.store = store;
    }

    public BundleStore(Database database) {
        owner = database;
        defaultBundle = new EntryInsertAdapter(this, database, 4);
        cache = new EntryStatement(this, database, 0);
        store = new EntryStatement(this, database, 1);
    }

    public BundleStore(AdsApplication application) {
        store = new ArrayList<>();
        owner = new AppOpenManager(application);
        defaultBundle = new InterstitialManager(application);
        NativeManager nativeManager = new NativeManager(application);
        cache = nativeManager;
        nativeManager.appOpenManager = (AppOpenManager) owner;
        ((List<Object>) store).add((AppOpenManager) owner);
        ((List<Object>) store).add((InterstitialManager) defaultBundle);
        ((List<Object>) store).add((NativeManager) cache);
    }

    /**
     * Inserts a new key-value pair to the storage.
     *
     * @param item
     *              The {@link Entry} entry.
     */
    public final void insertItem(final Entry item) {
        ((Database) owner).ensureAccess();
        ((Database) owner).beginTransaction();
        try {
            ((InsertAdapter) defaultBundle).insert(item);
            ((Database) owner).markSuccessful();
        } finally {
            ((Database) owner).endTransaction();
        }
    }

    /**
     * Deletes all key-pairs in the storage.
     */
    public final void deleteAll() {
        ((Database) owner).ensureAccess();
        final SqlStatement statement = ((SharedStatement) store).acquire();
        ((Database) owner).beginTransaction();
        try {
            statement.execute();
            ((Database) owner).markSuccessful();
        } finally {
            ((Database) owner).endTransaction();
            ((SharedStatement) store).release(statement);
        }
    }

    /**
     * Deletes a key-pair in the storage by key.
     * @param key
     *              The key of the {@link Entry} entry.
     */
    public final void deleteByName(final String key) {
        ((Database) owner).ensureAccess();
        final SqlStatement statement = ((SharedStatement) cache).acquire();
        if (key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, key);
        }
        ((Database) owner).beginTransaction();
        try {
            statement.execute();
            ((Database) owner).markSuccessful();
        } finally {
            ((Database) owner).endTransaction();
            ((SharedStatement) cache).release(statement);
        }
    }

    @Override
    public final Object get() {
        final Context context = (Context) ((ValueSource) owner).get();
        final EventStore eventStore = (EventStore) ((ValueSource) defaultBundle).get();
        final SchedulerConfig config = (SchedulerConfig) ((ValueSource) cache).get();
        final Clock clock = (Clock) ((ValueSource) store).get();
        return new WorkScheduler(
                context,
                eventStore,
                config
        );
    }

    public BundleStore(final AnalyticsPreferences store) {
        this.store = store;
        PingReporter.verify("default_event_parameters");
        this.owner = "default_event_parameters";
        this.defaultBundle = new Bundle();
    }

    /**
     * Load the Bundle from the SharedPreferences, falling back to the default bundle.
     */
    public final Bundle loadBundleFromPrefs() {
        if (this.cache == null) {
            final String stored = ((AnalyticsPreferences)this.store).getPreferences().getString((String)this.owner, (String)null);
            if (stored != null) {
                try {
                    final Bundle bundle = new Bundle();
                    final JSONArray jsonArray = new JSONArray(stored);
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        try {
                            final JSONObject jsonObject = jsonArray.getJSONObject(i);
                            final String name = jsonObject.getString("n");
                            final String type = jsonObject.getString("t");
                            char kind = 255;
                            switch (type.hashCode()) {
                                case 108: {
                                    if (type.equals("l")) {
                                        kind = ' ';
                                        break;
                                    }
                                    break;
                                }
                                case 100: {
                                    if (type.equals("d")) {
                                        kind = (char)1;
                                        break;
                                    }
                                    break;
                                }
                                case 115: {
                                    if (type.equals("s")) {
                                        kind = '\0';
                                        break;
                                    }
                                    break;
                                }
                            }
                            typeSwitch: {
                                if (kind != '\0') {
                                    if (kind == '\u0001') {
                                        bundle.putDouble(name, Double.parseDouble(jsonObject.getString("v")));
                                        break typeSwitch;
                                    }
                                    if (kind != ' ') {
                                        ((AnalyticsService)((AnalyticsPreferences)this.store).service).getLogger().errors.logValue("Unrecognized persisted bundle type. Type", type);
                                        continue;
                                    }
                                    bundle.putLong(name, Long.parseLong(jsonObject.getString("v")));
                                }
                                else {
                                    bundle.putString(name, jsonObject.getString("v"));
                                }
                            }
                        }
                        catch (JSONException | NumberFormatException ex) {
                            ((AnalyticsService)((AnalyticsPreferences)this.store).service).getLogger().errors.log("Error reading value from SharedPreferences. Value dropped");
                        }
                    }
                    this.cache = bundle;
                }
                catch (JSONException ex) {
                    ((AnalyticsService)((AnalyticsPreferences)this.store).service).getLogger().errors.log("Error loading bundle from SharedPreferences. Values will be lost");
                }
            }
            if (this.cache == null) {
                this.cache = (Bundle)this.defaultBundle;
            }
        }
        return (Bundle)this.cache;
    }

    /**
     * Saves the bundle to the SharedPreferences, or removes the key when the bundle is empty.
     */
    public final void saveBundleToPrefs(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        final SharedPreferences.Editor edit = ((AnalyticsPreferences)this.store).getPreferences().edit();
        if (bundle.size() == 0) {
            edit.remove((String)this.owner);
        } else {
            final JSONArray jsonArray = new JSONArray();
            for (final String key : bundle.keySet()) {
                final Object value = bundle.get(key);
                if (value == null) {
                    continue;
                }
                try {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("n", (Object)key);
                    jsonObject.put("v", (Object)value.toString());
                    String type;
                    if (value instanceof String) {
                        type = "s";
                    } else if (value instanceof Long) {
                        type = "l";
                    } else {
                        if (!(value instanceof Double)) {
                            ((AnalyticsService)((AnalyticsPreferences)this.store).service).getLogger().errors.logValue("Cannot serialize bundle value to SharedPreferences. Type", value.getClass());
                            continue;
                        }
                        type = "d";
                    }
                    jsonObject.put("t", (Object)type);
                    jsonArray.put((Object)jsonObject);
                }
                catch (JSONException ex) {
                    ((AnalyticsService)((AnalyticsPreferences)this.store).service).getLogger().errors.logValue("Cannot serialize bundle value to SharedPreferences", (Object)ex);
                }
            }
            edit.putString((String)this.owner, jsonArray.toString());
        }
        edit.apply();
        this.cache = bundle;
    }

    /**
     * Runs the given statements one after another.
     * @param session The scope that pending results are evaluated in.
     * @param statementsArray The statements to run.
     * @return {@link ScriptValue}
     *          The result of the last statement.
     */
    public final ScriptValue runStatements(HttpSession session, ScriptStatement... statementsArray) {
        ScriptValue lastStatement = ScriptValue.EMPTY;
        for (ScriptStatement statement : statementsArray) {
            lastStatement = AdTimerHolder.toValue(statement);
            AdTimerHolder.checkScope((HttpSession) this.cache);
            if (lastStatement instanceof PendingValue || lastStatement instanceof DeferredValue) {
                GservicesLoader El = (GservicesLoader) this.owner;
                lastStatement = El.evaluateExpression(session, lastStatement);
            }
        }
        return lastStatement;
    }
}
