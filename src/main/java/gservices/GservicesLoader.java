/*
 * Implements several unrelated roles in one class. The kind value set at construction picks the
 * role, and each role reads its own state from primary and secondary. The roles are a Gservices
 * string reader backed by a process-wide cache, a SQL query with argument binding, a work-state
 * publisher, a messenger wrapper, an availability-code cache, and a small script interpreter with
 * a rule runner. Each interface method casts primary and secondary to the types its role's
 * constructor stored, so calling a method on an instance built for another role can fail with a
 * ClassCastException. Gservices reads go from getInstance, which checks access and builds the
 * singleton, to readGservice, which passes a kind-26 loader holding itself and the key to
 * CommonUtils.call; queryGservice reads that same pair back and consults GservicesCache before the
 * content provider.
 */
package gservices;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseIntArray;

import com.fendelia.player.R;

import ads.formats.AdError;
import ads.formats.LoadCallback;
import ads.formats.ModeSetting;
import ads.formats.StringHandler;
import ads.formats.TaskDefaults;
import api.ApiFeature;
import app.util.HttpSession;
import appops.AppOpsHelper;
import browser.ActivityStarter;
import browser.ContextHelper;
import client.RemoteDescriptor;
import common.AvailabilityChecker;
import common.AvailabilityService;
import common.CommonUtils;
import core.State;
import core.TaskExecutor;
import future.SettableFuture;
import handlers.ErrorHandler;
import handlers.ResultHandler;
import internal.AdLog;
import internal.CompletionListener;
import internal.GmsgHandler;
import internal.GmsgManager;
import keys.Key;
import messenger.CompatMessenger;
import messenger.RpcClient;
import providers.Provider;
import runtime.AdsRuntime;
import sqlite.SqlProgram;
import sqlite.SqlQuery;
import sqlitebinding.BindingProgram;
import tasks.Continuation;
import tasks.Task;
import tracking.EventTracker;
import work.FailureState;
import work.Operation;
import work.SuccessState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class GservicesLoader implements SqlQuery, Operation, StringHandler, LoadCallback, ResultHandler, ErrorHandler, Continuation, GservicesQuery {
    /**
     * Process-wide Gservices reader, built lazily by getInstance and dropped by
     * reinitializeIfNecessary. Both run under the class lock, so a reader sees either null or a
     * fully built loader, never one in the middle of construction.
     */
    public static GservicesLoader instance;
    // Selects which of the merged roles this instance plays; primary and secondary hold that role's state.
    public int kind;
    public Object primary;
    public Object secondary;

    /**
     * Builds a kind-16 loader from task defaults and mode setting 1. The trailing null only
     * selects the four-argument constructor, which swaps the pair, so primary ends up as the
     * ModeSetting and secondary as the TaskDefaults.
     */
    public static GservicesLoader createDefault() {
        return new GservicesLoader(new TaskDefaults(), new ModeSetting(1), 16, null);
    }

    /**
     * Builds the kind-24 availability cache used by resolveErrorCode. Primary maps a minimum
     * version to a cached result code, and secondary is the checker that is consulted when the
     * cache has no usable answer.
     */
    public GservicesLoader() {
        AvailabilityService service = AvailabilityService.INSTANCE;
        kind = 24;
        primary = new SparseIntArray();
        secondary = service;
    }

    /**
     * Builds the roles that need no outside input; each case allocates exactly the containers its
     * methods later cast to. Any kind not listed leaves both fields null, including the 0 that
     * getInstance passes when access is denied.
     */
    public GservicesLoader(int i) {
        kind = i;
        switch (i) {
            case 4:
                primary = new ArrayList<>();
                secondary = new HashMap<>();
                return;
            case 8:
                primary = new androidx.lifecycle.x_2();
                secondary = new SettableFuture();
                // Must run after primary is assigned, because updateState casts primary to the
                // live state holder. The future is completed only if the passed state is a
                // SuccessState or a FailureState.
                updateState(Operation.IN_PROGRESS);
                return;
            case 9:
                primary = "";
                secondary = new ArrayList<>();
                return;
            case 10:
                secondary = new HashMap<>();
                return;
            case 14:
                primary = new ConcurrentHashMap<>();
                secondary = new AtomicInteger(0);
                return;
            case 22:
                return;
            case 25:
                // The map from command-id strings to handlers must exist before registerFunction
                // writes into it. Secondary, a handler of kind 6, is the fallback that
                // evaluateExpression uses for names with no entry; that branch resolves them as
                // user-defined functions.
                primary = new HashMap<>();
                secondary = new BuiltinHandler(6);

                // A later put replaces an earlier entry, so registration order matters only where
                // two handlers list the same command id. Kind 6 is never registered here and is
                // reached only as the fallback.
                registerFunction(new BuiltinHandler(0));
                registerFunction(new BuiltinHandler(1));
                registerFunction(new BuiltinHandler(2));
                registerFunction(new BuiltinHandler(3));
                registerFunction(new BuiltinHandler(4));

                registerFunction(new BuiltinHandler(5));
                registerFunction(new BuiltinHandler(7));
                return;
            case 27:
                // Two ordered rule tables read by applyRules; TreeMap keys make the rules run in
                // ascending key order.
                primary = new TreeMap<>();
                secondary = new TreeMap<>();
                return;
            default:
                primary = null;
                secondary = null;
        }
    }

    /**
     * Any kind other than 23 becomes a Gservices reader: it keeps the context and registers a
     * fresh observer on the Gservices URI, descendants included, which reinitializeIfNecessary
     * later unregisters. Kind 23 instead keeps the resources and the package name that owns a
     * known string resource, for use by getStringResource.
     */
    public GservicesLoader(Context context, int i) {
        kind = i;
        if (i != 23) {
            primary = context;
            secondary = new GservicesObserver();
            context.getContentResolver().registerContentObserver(GservicesCache.CONTENT_URI, true, (ContentObserver) secondary);
            return;
        }
        Objects.requireNonNull(context, "null reference");
        Resources resources = context.getResources();
        primary = resources;
        secondary = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    /**
     * Builds a kind-7 SQL query with no bound arguments, so bindArguments returns without binding
     * anything.
     */
    public GservicesLoader(String str) {
        this(str, null, 7);
    }

    /**
     * Kind 13 pairs a URL with the listener that onLoadFailed completes.
     */
    public GservicesLoader(String str, CompletionListener reference) {
        kind = 13;
        primary = str;
        secondary = reference;
    }

    /**
     * Kind 11 reads the remote description once, so toString needs no later IPC. A RemoteException
     * is logged and leaves the description null.
     */
    public GservicesLoader(RemoteDescriptor ad) {
        kind = 11;
        secondary = ad;
        String str;
        try {
            str = ad.getDescription();
        } catch (RemoteException e) {
            AdLog.logException("", e);
            str = null;
        }
        primary = str;
    }

    public GservicesLoader(EventTracker tracker) {
        kind = 29;
        secondary = tracker;
    }

    /**
     * General form for roles whose state the caller supplies. For example, readGservice builds
     * kind 26 this way, with this reader as primary and the key as secondary.
     */
    public GservicesLoader(Object parameter1, Object parameter2, int _kind)
    {
        kind = _kind;
        primary = parameter1;
        secondary = parameter2;
    }

    // Same as the three-argument form, but with the two values swapped.
    public GservicesLoader(Object parameter1, Object parameter2, int _kind, androidx.activity.a_2 nothing)
    {
        kind = _kind;
        primary = parameter2;
        secondary = parameter1;
    }

    /**
     * The interface descriptor decides which field holds the messenger: primary gets a platform
     * Messenger, or secondary gets a CompatMessenger, and the other field stays null. An unknown
     * descriptor is logged and raises RemoteException; that exception, like one thrown by
     * getInterfaceDescriptor itself, leaves through sneakyThrow without being declared.
     */
    public GservicesLoader(IBinder iBinder) {
        try {
            kind = 20;
            String descriptor = iBinder.getInterfaceDescriptor();

            if (Objects.equals(descriptor, "android.os.IMessenger")) {
                primary = new Messenger(iBinder);
                secondary = null;
            } else if (Objects.equals(descriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                secondary = new CompatMessenger(iBinder);
                primary = null;
            } else {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: ".concat(String.valueOf(descriptor)));
                throw new RemoteException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        // Only kind 11 changes the text: it returns the description read at construction, which
        // may be null.
        switch (kind) {
            case 11:
                return (String) primary;
            default:
                return super.toString();
        }
    }

    /**
     * Passes the context in primary, the name in secondary and the given string to
     * GmsgManager.handle. It reports true whatever that call does with them.
     */
    @Override
    public final boolean applyOverride(String str) {
        Context context = (Context) primary;
        String name = (String) secondary;

        GmsgHandler handler = GmsgManager.DEFAULT_HANDLER;
        GmsgManager gmsgManager = AdsRuntime.INSTANCE.gmsgManager;
        GmsgManager.handle(context, name, str);
        return true;
    }

    @Override
    public final Object queryGservice() {
        GservicesLoader loader = (GservicesLoader) primary;
        String str = (String) secondary;
        ContentResolver contentResolver = ((Context) loader.primary).getContentResolver();

        Uri CONTENT_URI = GservicesCache.CONTENT_URI;

        Object obj;
        // The first call creates the cache and registers an observer. Later calls clear every
        // typed cache and swap in a new version token once the invalidated flag has been raised.
        // Testing and resetting that flag with getAndSet under the class lock means each
        // invalidation causes exactly one clear.
        synchronized (GservicesCache.class) {
            if (GservicesCache.stringCache == null) {
                GservicesCache.invalidated.set(false);
                GservicesCache.stringCache = new HashMap<>(16, 1.0f);
                GservicesCache.cacheVersion = new Object();
                contentResolver.registerContentObserver(CONTENT_URI, true, new GservicesObserver(null));
            } else if (GservicesCache.invalidated.getAndSet(false)) {
                GservicesCache.stringCache.clear();
                GservicesCache.booleanCache.clear();
                GservicesCache.intCache.clear();
                GservicesCache.longCache.clear();
                GservicesCache.floatCache.clear();
                GservicesCache.cacheVersion = new Object();
            }
            // Remembers the cache generation, so a value fetched outside the lock is stored only
            // if no invalidation happened in the meantime. Without this check, a value read before
            // a change could be cached after the clear.
            obj = GservicesCache.cacheVersion;
            // A key cached with a null value is a remembered miss, so it returns null without
            // querying the provider again.
            if (GservicesCache.stringCache.containsKey(str)) {
                String str2 = (String) GservicesCache.stringCache.get(str);
                return str2 != null ? str2 : null;
            }

            int length = GservicesCache.prefixes.length;
        }

        // The provider query runs outside the lock, so slow IPC does not block other cache
        // readers. The key is passed as the selection argument, and column 1 of the first row
        // holds the value.
        Cursor query =
                contentResolver.query(CONTENT_URI, null, null, new String[]{str}, null);

        String str3;
        if (query != null) {
            try {
                if (query.moveToFirst()) {
                    str3 = query.getString(1);
                } else {
                    // No row means the key is absent. The miss is cached as null, but only if the
                    // generation is still the same.
                    synchronized (GservicesCache.class) {
                        if (obj == GservicesCache.cacheVersion) {
                            GservicesCache.stringCache.put(str, null);
                        }
                    }
                    return null;
                }
            } finally {
                // Closes the cursor on every path, including the early return for a missing row.
                query.close();
            }

            if (str3 != null && str3.equals(null)) {
                str3 = null;
            }

            synchronized (GservicesCache.class) {
                if (obj == GservicesCache.cacheVersion) {
                    GservicesCache.stringCache.put(str, str3);
                }
            }
            return str3 != null ? str3 : null;
        }

        // A null cursor returns null and caches nothing, so the next call for this key queries the
        // provider again.
        return null;
    }

    /**
     * Unregisters the singleton's observer when it has both a context and an observer, then clears
     * the singleton. The next getInstance therefore repeats the permission check. A denied
     * singleton has null fields and is simply dropped.
     */
    public static synchronized void reinitializeIfNecessary() {
        GservicesLoader current = instance;
        if (current != null) {
            Context context = (Context) current.primary;
            if (context != null && (ContentObserver) current.secondary != null) {
                context.getContentResolver().unregisterContentObserver((ContentObserver) instance.secondary);
            }
        }
        instance = null;
    }

    /**
     * Builds the singleton once. Access needs the READ_GSERVICES permission to be granted to this
     * process; when AppOpsHelper names an op, noteOp must also return 0 for this package, and with
     * no op name the permission alone is enough. If the package name is null, the first package
     * for the uid is used instead.
     */
    public static GservicesLoader getInstance(Context context) {
        synchronized (GservicesLoader.class) {
            if (instance == null) {
                int pid = android.os.Process.myPid();
                int uid = android.os.Process.myUid();
                String str2 = context.getPackageName();
                int checkPermission = context.checkPermission("com.google.android.providers.gsf.permission.READ_GSERVICES", pid, uid);

                int status = -1;
                resolve:
                {
                    // Status stays -1 when the permission is denied or the uid has no package, and
                    // becomes -2 when noteOp returns anything other than 0.
                    if (checkPermission != -1) {
                        String str3 = AppOpsHelper.getOpName();
                        if (str3 != null) {
                            if (str2 == null) {
                                String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
                                if (packagesForUid == null || packagesForUid.length <= 0) {
                                    break resolve;
                                }
                                str2 = packagesForUid[0];
                            }
                            status = AppOpsHelper.noteOp(context, str3, str2) == 0 ? 0 : -2;
                        } else {
                            status = 0;
                        }
                    }
                }
                // Only status 0 yields a real reader. Any other outcome yields a kind-0 loader
                // whose null context makes readGservice return null for every key.
                instance = status == 0 ? new GservicesLoader(context, 0) : new GservicesLoader(0);
            }

            return instance;
        }
    }

    @Override
    public final void bindArguments(SqlProgram query) {
        Object[] args = (Object[]) secondary;
        if (args == null) {
            return;
        }
        // Bind indices are 1-based.
        int i = 0;
        for (Object obj : args) {
            i++;
            BindingProgram bindingF = (BindingProgram) query;
            if (obj == null) {
                bindingF.bindNull(i);
            } else if (obj instanceof byte[]) {
                bindingF.bindBlob(i, (byte[]) obj);
            } else if (obj instanceof Float) {
                bindingF.bindDouble(i, (double) ((Float) obj).floatValue());
            } else if (obj instanceof Double) {
                bindingF.bindDouble(i, ((Double) obj).doubleValue());
            } else if (obj instanceof Long) {
                bindingF.bindLong(i, ((Long) obj).longValue());
            } else if (obj instanceof Integer) {
                bindingF.bindLong(i, (long) ((Integer) obj).intValue());
            } else if (obj instanceof Short) {
                bindingF.bindLong(i, (long) ((Short) obj).shortValue());
            } else if (obj instanceof Byte) {
                bindingF.bindLong(i, (long) ((Byte) obj).byteValue());
            } else if (obj instanceof String) {
                bindingF.bindString(i, (String) obj);
            } else if (obj instanceof Boolean) {
                bindingF.bindLong(i, ((Boolean) obj).booleanValue() ? 1L : 0L);
            } else {
                throw new IllegalArgumentException("Cannot bind " + obj + " at index " + i + " Supported types: null, byte[], float, double, long, int, short, byte, string");
            }
        }
    }

    @Override
    public final String getSql() {
        return (String) primary;
    }

    /**
     * Stores the new state in the live holder under its lock, and posts the holder's runnable g to
     * the main thread only when d held the marker h before this write. Further updates made while
     * d no longer holds h are stored without posting again. A SuccessState completes the future
     * with that state, a FailureState completes it with its cause, and any other state leaves it
     * pending.
     */
    public final void updateState(State state) {
        androidx.lifecycle.x_2 liveState = (androidx.lifecycle.x_2) primary;
        boolean postNeeded;
        synchronized (liveState.a) {
            postNeeded = liveState.d == androidx.lifecycle.x_2.h;
            liveState.d = state;
        }
        if (postNeeded) {
            TaskExecutor.getInstance().postToMainThread(liveState.g);
        }
        if (state instanceof SuccessState) {
            ((SettableFuture) secondary).set((SuccessState) state);
        } else if (state instanceof FailureState) {
            ((SettableFuture) secondary).setException(((FailureState) state).cause);
        }
    }

    @Override
    public final Object then(Task task) {
        RpcClient client = (RpcClient) primary;
        Bundle request = (Bundle) secondary;
        Objects.requireNonNull(client);
        if (task.isSuccessful()) {
            BaseBundle bundle = (Bundle) task.getResult();
            if (bundle != null && bundle.containsKey("google.messenger")) {
                task = client.send(request).continueWithTask(Runnable::run, TaskDefaults.CONTINUATION);
            }
        }
        return task;
    }

    /**
     * Registers a provider for a key in the kind-4 map and returns this, so calls can be chained.
     * A repeated key replaces the earlier provider.
     */
    public final GservicesLoader key(Key key, Provider provider) {
        ((Map) secondary).put(key, provider);
        return this;
    }

    @Override
    public final void onLoadFailed(AdError error) {
        AdLog.logError("Failed to load URL: " + (String) primary + "\n" + error.toString());
        ((CompletionListener) secondary).complete(null);
    }

    /**
     * Returns the availability code for the feature's minimum version, caching it in primary. A
     * cached entry is returned directly. Otherwise a newer cached version with code 0 makes the
     * answer 0 without asking the checker: with cache {5: 0} and minVersion 3, the scan finds key
     * 5 and stores {3: 0}. Without such an entry the checker's result is stored; a stored -1 reads
     * as a miss next time, so that version is checked again.
     */
    public final int resolveErrorCode(Context context, ApiFeature feature) {
        Objects.requireNonNull(context, "null reference");
        Objects.requireNonNull(feature, "null reference");
        int minVersion = feature.getMinVersion();

        int result = ((SparseIntArray) primary).get(minVersion, -1);
        if (result == -1) {
            result = 0;
            int i = 0;
            while (true) {
                if (i >= ((SparseIntArray) primary).size()) {
                    result = -1;
                    break;
                }
                int key = ((SparseIntArray) primary).keyAt(i);
                // A newer version already known to be available means this one is too.
                if (key > minVersion && ((SparseIntArray) primary).get(key) == 0) {
                    break;
                }
                i++;
            }

            if (result == -1) {
                result = ((AvailabilityChecker) secondary).checkAvailability(context, minVersion);
            }
            ((SparseIntArray) primary).put(minVersion, result);
        }
        return result;
    }

    /**
     * Looks up a string resource by name in the package captured by the kind-23 constructor.
     * getIdentifier returns 0 when no such resource exists, and that case returns null instead of
     * calling getString.
     */
    public String getStringResource(String resId) {
        String str;
        Resources resources;
        int identifier;

        str = (String) secondary;

        resources = (Resources) primary;
        identifier = resources.getIdentifier(resId, "string", str);

        if (identifier == 0)
            return null;
        return ((Resources) primary).getString(identifier);
    }

    /**
     * Sets the URI as the data of the stored intent, which also changes the intent seen by later
     * calls. It then hands the intent and the stored options bundle to
     * ActivityStarter.startActivity.
     */
    public final void launchUrl(Context context, Uri uri) {
        ((Intent) primary).setData(uri);
        Intent intent = (Intent) primary;
        Bundle options = (Bundle) secondary;
        Object lock = ContextHelper.LOCK;
        ActivityStarter.startActivity(context, intent, options);
    }

    /**
     * Returns null without querying when there is no context, as in the denied kind-0 singleton,
     * or when AccessGuard.isRestricted flags the context. Otherwise it passes a kind-26 loader
     * carrying this reader and the key to CommonUtils.call. IllegalStateException,
     * SecurityException and NullPointerException from that path are logged and become null; other
     * exceptions propagate.
     */
    public final String readGservice(String key) {
        Context context = (Context) primary;
        if (context != null && !AccessGuard.isRestricted(context)) {
            try {
                return (String) CommonUtils.call(new GservicesLoader(this, key, 26));
            } catch (IllegalStateException | SecurityException | NullPointerException e) {
                Log.e("GservicesLoader", "Unable to read GServices for: ".concat(String.valueOf(key)), e);
                return null;
            }
        }
        return null;
    }

    // Returns the callable's numeric result as an int, or -1 when it is not a number.
    public static final int evaluateInt(HttpSession session, CallableValue callable, Value argumentValue) {

        Value result = callable.call(session, Collections.singletonList(argumentValue));

        // A numeric result of -1 cannot be told apart from a non-numeric one, and applyRules
        // treats both the same way.
        return result instanceof NumberValue ? CommonUtils.toInt32(result.getNumber()) : -1;
    }

    // Evaluates a command node with the handler registered for its name; other values are returned unchanged.
    public final Value evaluateExpression(HttpSession context, Value valueInterface) {

        CommonUtils.checkNotNull(context);

        if (!(valueInterface instanceof CommandNode)) return valueInterface;

        CommandNode data = (CommandNode) valueInterface;
        final ArrayList objects = data.args;
        final String name = data.name;
        // Picks the handler registered under the node's name in primary, or the kind-6 fallback in
        // secondary when there is none. The outer switch runs the branch for that handler's kind,
        // and each inner switch picks the operation from CommonUtils.toCommand(name).ordinal().
        final BuiltinHandler newVoting = (BuiltinHandler) (((Map) this.primary).containsKey(name) ? (CommandHandler) ((Map) this.primary).get(name) : (BuiltinHandler) this.secondary);
        int enum_integer = newVoting.kind;

        // A name that reaches a handler whose kind lacks that command calls unsupported(name); the
        // throw null that follows ends the branch if that call returns.
        switch (enum_integer) {
            case 0:
                // Operands are converted with toInt32. Shift counts use toUint32 masked to five
                // bits, so a count of 33 shifts by 1 and 1 << 33 gives 2.
                switch (CommonUtils.toCommand(name).ordinal()) {
                    case 4: {
                        CommonUtils.checkArgCount("BITWISE_AND", 2, objects);
                        int left = CommonUtils.toInt32(context.evaluate((Value) objects.get(0)).getNumber());
                        Double d = (double) (CommonUtils.toInt32(context.evaluate((Value) objects.get(1)).getNumber()) & left);
                        return new NumberValue(d);
                    }
                    case 5: {
                        CommonUtils.checkArgCount("BITWISE_LEFT_SHIFT", 2, objects);
                        Double d = (double) (CommonUtils.toInt32(context.evaluate((Value) objects.get(0)).getNumber())
                                << (int) (CommonUtils.toUint32(context.evaluate((Value) objects.get(1)).getNumber()) & 0x1fL));
                        return new NumberValue(d);
                    }
                    case 6: {
                        CommonUtils.checkArgCount("BITWISE_NOT", 1, objects);
                        Double d = (double) ~CommonUtils.toInt32(context.evaluate((Value) objects.get(0)).getNumber());
                        return new NumberValue(d);
                    }
                    case 7: {
                        CommonUtils.checkArgCount("BITWISE_OR", 2, objects);
                        int left = CommonUtils.toInt32(context.evaluate((Value) objects.get(0)).getNumber());
                        Double d = (double) (CommonUtils.toInt32(context.evaluate((Value) objects.get(1)).getNumber()) | left);
                        return new NumberValue(d);
                    }
                    case 8: {
                        CommonUtils.checkArgCount("BITWISE_RIGHT_SHIFT", 2, objects);
                        Double d = (double) (CommonUtils.toInt32(context.evaluate((Value) objects.get(0)).getNumber())
                                >> (int) (CommonUtils.toUint32(context.evaluate((Value) objects.get(1)).getNumber()) & 0x1fL));
                        return new NumberValue(d);
                    }
                    case 9: {
                        CommonUtils.checkArgCount("BITWISE_UNSIGNED_RIGHT_SHIFT", 2, objects);
                        // Unlike the signed right shift, the left operand here is also converted
                        // with toUint32 before shifting.
                        Double d = (double) (CommonUtils.toUint32(context.evaluate((Value) objects.get(0)).getNumber())
                                >>> (int) (CommonUtils.toUint32(context.evaluate((Value) objects.get(1)).getNumber()) & 0x1fL));
                        return new NumberValue(d);
                    }
                    case 10: {
                        CommonUtils.checkArgCount("BITWISE_XOR", 2, objects);
                        int left = CommonUtils.toInt32(context.evaluate((Value) objects.get(0)).getNumber());
                        Double d = (double) (CommonUtils.toInt32(context.evaluate((Value) objects.get(1)).getNumber()) ^ left);
                        return new NumberValue(d);
                    }
                    default:
                        newVoting.unsupported(name);
                        throw null;
                }

            case 1: {
                // Both operands are evaluated, left first, before any comparison. Ordinals 37 and
                // 38 call the same helpers as 42 and 43 with the operands swapped, and 40 and 48
                // negate 39 and 23. Every result is one of the shared TRUE and FALSE values.
                CommonUtils.checkArgCount(CommonUtils.toCommand(name).name(), 2, objects);
                Value lhs = context.evaluate((Value) objects.get(0));
                Value rhs = context.evaluate((Value) objects.get(1));
                boolean b;

                switch (CommonUtils.toCommand(name).ordinal()) {
                    case 23:
                        b = BuiltinHandler.equalsLoose(lhs, rhs);
                        break;
                    case 37:
                        b = BuiltinHandler.lessThan(rhs, lhs);
                        break;
                    case 38:
                        b = BuiltinHandler.lessThanOrEqual(rhs, lhs);
                        break;
                    case 39:
                        b = CommonUtils.strictEquals(lhs, rhs);
                        break;
                    case 40:
                        b = !CommonUtils.strictEquals(lhs, rhs);
                        break;
                    case 42:
                        b = BuiltinHandler.lessThan(lhs, rhs);
                        break;
                    case 43:
                        b = BuiltinHandler.lessThanOrEqual(lhs, rhs);
                        break;
                    case 48:
                        b = !BuiltinHandler.equalsLoose(lhs, rhs);
                        break;
                    default:
                        newVoting.unsupported(name);
                        throw null;
                }
                return b ? Value.TRUE : Value.FALSE;
            }
            case 2:
                switch (CommonUtils.toCommand(name).ordinal()) {
                    case 2: {
                        // Evaluates the target, the method name and the argument list in that
                        // order. It rejects a non-list argument value or an empty name, then
                        // delegates to the target's apply with the list's elements.
                        CommonUtils.checkArgCount("APPLY", 3, objects);
                        final Value target = context.evaluate((Value) objects.get(0));
                        final String functionName = context.evaluate((Value) objects.get(1)).getString();
                        final Value arguments = context.evaluate((Value) objects.get(2));
                        if (!(arguments instanceof ArrayValue)) {
                            String string3 = String.format("Function arguments for Apply are not a list found %s", arguments.getClass().getCanonicalName());
                            throw new IllegalArgumentException(string3);
                        }
                        if (functionName.isEmpty()) {
                            throw new IllegalArgumentException("Function name for apply is undefined");
                        }
                        return target.apply(functionName, context, ((ArrayValue) arguments).toList());
                    }
                    case 11:
                        // Runs all raw arguments as statements in a scope made by createChild
                        // rather than in the current scope.
                        return context.createChild().evaluateAll(new ArrayValue(objects));
                    case 12:
                        CommonUtils.checkArgCount("BREAK", 0, objects);
                        return Value.BREAK;
                    case 13:
                    case 19: {
                        // A missing or non-list first argument yields UNDEFINED instead of an
                        // error; a list runs in the current scope.
                        if (objects.isEmpty()) {
                            return Value.UNDEFINED;
                        }
                        Value block = context.evaluate((Value) objects.get(0));
                        if (!(block instanceof ArrayValue)) {
                            return Value.UNDEFINED;
                        }
                        return context.evaluateAll((ArrayValue) block);
                    }
                    case 15:
                        CommonUtils.checkArgCount("BREAK", 0, objects);
                        return Value.CONTINUE;
                    case 20: {
                        // Builds the function, binds it under its own name, or under the empty
                        // string when it has none, and returns it. Ordinal 25 builds the same
                        // value without binding it.
                        CommonUtils.checkMinArgCount("DEFINE_FUNCTION", 2, objects);
                        Value function = BuiltinHandler.defineFunction(context, objects);
                        String name2 = ((FunctionValue) function).name;
                        context.assign(name2 == null ? "" : name2, function);
                        return function;
                    }
                    case 25:
                        return BuiltinHandler.defineFunction(context, objects);
                    case 41: {
                        // Both branch values are evaluated before the condition is tested, and the
                        // chosen one must be an ArrayValue. Only a control result such as break or
                        // return leaves the IF; ordinary results become UNDEFINED.
                        CommonUtils.checkMinArgCount("IF", 2, objects);
                        final Value condition = context.evaluate((Value) objects.get(0));
                        final Value thenBranch = context.evaluate((Value) objects.get(1));

                        Value elseBranch = null;
                        if (objects.size() > 2) elseBranch = context.evaluate((Value) objects.get(2));

                        Value evaluatedExpression;
                        if (condition.getBoolean()) {
                            evaluatedExpression = context.evaluateAll((ArrayValue) thenBranch);
                        } else if (elseBranch != null) {
                            evaluatedExpression = context.evaluateAll((ArrayValue) elseBranch);
                        } else {
                            evaluatedExpression = Value.UNDEFINED;
                        }

                        if (evaluatedExpression instanceof ControlValue) {
                            return evaluatedExpression;
                        }
                        return Value.UNDEFINED;
                    }
                    case 54:
                        // Returns the argument nodes themselves, unevaluated, wrapped in a new
                        // ArrayValue.
                        return new ArrayValue(objects);
                    case 57:
                        // With no argument it returns the shared RETURN value; with one argument
                        // it returns a return control value carrying that argument's evaluated
                        // result.
                        if (objects.isEmpty()) {
                            return Value.RETURN;
                        }
                        CommonUtils.checkArgCount("RETURN", 1, objects);
                        return new ControlValue("return", context.evaluate((Value) objects.get(0)));
                    case 60: {
                        // For example, with value 2, cases [1, 2] and statements [s0, s1, s2], s0
                        // is skipped and s1 runs and sets matched; s2 then runs as the default.
                        // Once a case has matched, the || short-circuit means later case
                        // expressions are never evaluated. A break in a case ends the switch with
                        // UNDEFINED, and other control values propagate.
                        CommonUtils.checkArgCount("SWITCH", 3, objects);
                        final Value switchValue = context.evaluate((Value) objects.get(0));
                        final Value casesValue = context.evaluate((Value) objects.get(1));
                        final Value statementsValue = context.evaluate((Value) objects.get(2));
                        if (!(casesValue instanceof ArrayValue)) {
                            throw new IllegalArgumentException("Malformed SWITCH statement, cases are not a list");
                        }
                        if (!(statementsValue instanceof ArrayValue)) {
                            throw new IllegalArgumentException("Malformed SWITCH statement, case statements are not a list");
                        }
                        final ArrayValue cases = (ArrayValue) casesValue;
                        final ArrayValue statements = (ArrayValue) statementsValue;
                        // Once a case matches, the following statements run as fall-through.
                        boolean matched = false;
                        for (int i3 = 0; i3 < cases.size(); i3++) {
                            if (matched || switchValue.equals(context.evaluate(cases.get(i3)))) {
                                final Value outcome = context.evaluate(statements.get(i3));
                                if (outcome instanceof ControlValue) {
                                    if (((ControlValue) outcome).type.equals("break")) {
                                        return Value.UNDEFINED;
                                    }
                                    return outcome;
                                }
                                matched = true;
                            }
                        }
                        // An extra trailing statement is the default branch.
                        if (cases.size() + 1 == statements.size()) {
                            final Value outcome = context.evaluate(statements.get(cases.size()));
                            if (outcome instanceof ControlValue) {
                                final String type = ((ControlValue) outcome).type;
                                // In the default statement, a break is absorbed and ends the
                                // switch with UNDEFINED; only return and continue propagate.
                                if (type.equals("return") || type.equals("continue")) {
                                    return outcome;
                                }
                            }
                        }
                        return Value.UNDEFINED;
                    }
                    case 61:
                        // Only the chosen branch is evaluated, after the condition; the other
                        // branch never runs.
                        CommonUtils.checkArgCount("TERNARY", 3, objects);
                        return context.evaluate((Value) (context.evaluate((Value) objects.get(0)).getBoolean().booleanValue()
                                ? objects.get(1) : objects.get(2)));
                    default:
                        newVoting.unsupported(name);
                        throw null;
                }
            case 3:
                switch (CommonUtils.toCommand(name).ordinal()) {
                    case 1: {
                        // Returns the left value itself, not a boolean, when it is falsy, and then
                        // skips the right operand. OR mirrors this, returning a truthy left value.
                        CommonUtils.checkArgCount("AND", 2, objects);
                        Value left = context.evaluate((Value) objects.get(0));
                        if (!left.getBoolean()) {
                            return left;
                        }
                        return context.evaluate((Value) objects.get(1));
                    }
                    case 47: {
                        CommonUtils.checkArgCount("NOT", 1, objects);
                        // Unlike AND and OR, NOT always produces a new BooleanValue.
                        Boolean negated = !context.evaluate((Value) objects.get(0)).getBoolean();
                        return new BooleanValue(negated);
                    }
                    case 50: {
                        CommonUtils.checkArgCount("OR", 2, objects);
                        Value left = context.evaluate((Value) objects.get(0));
                        if (left.getBoolean()) {
                            return left;
                        }
                        return context.evaluate((Value) objects.get(1));
                    }
                    default:
                        newVoting.unsupported(name);
                        throw null;
                }
            case 4:
                switch (CommonUtils.toCommand(name).ordinal()) {
                    case 26: {
                        // The variable name must be a StringValue node, checked before anything is
                        // evaluated. The six FOR_IN and FOR_OF variants differ only in the mode
                        // passed to LoopVariable (2, 0 or 1) and in whether forIn or forOf walks
                        // the collection.
                        CommonUtils.checkArgCount("FOR_IN", 3, objects);
                        if (!(objects.get(0) instanceof StringValue)) {
                            throw new IllegalArgumentException("Variable name in FOR_IN must be a string");
                        }
                        String name3 = ((Value) objects.get(0)).getString();
                        final Value collection = context.evaluate((Value) objects.get(1));
                        final Value body = context.evaluate((Value) objects.get(2));
                        final LoopVariable variable = new LoopVariable(context, name3, 2);
                        return BuiltinHandler.forIn(variable, collection, body);
                    }
                    case 27: {
                        CommonUtils.checkArgCount("FOR_IN_CONST", 3, objects);
                        if (!(objects.get(0) instanceof StringValue)) {
                            throw new IllegalArgumentException("Variable name in FOR_IN_CONST must be a string");
                        }
                        String name4 = ((Value) objects.get(0)).getString();
                        final Value collection = context.evaluate((Value) objects.get(1));
                        final Value body = context.evaluate((Value) objects.get(2));
                        final LoopVariable variable = new LoopVariable(context, name4, 0);
                        return BuiltinHandler.forIn(variable, collection, body);
                    }
                    case 28: {
                        CommonUtils.checkArgCount("FOR_IN_LET", 3, objects);
                        if (!(objects.get(0) instanceof StringValue)) {
                            throw new IllegalArgumentException("Variable name in FOR_IN_LET must be a string");
                        }
                        String name5 = ((Value) objects.get(0)).getString();
                        final Value collection = context.evaluate((Value) objects.get(1));
                        final Value body = context.evaluate((Value) objects.get(2));
                        final LoopVariable variable = new LoopVariable(context, name5, 1);
                        return BuiltinHandler.forIn(variable, collection, body);
                    }
                    case 29: {
                        // Arguments are the list of loop variable names, the condition, the
                        // increment and the body. The named variables are copied from the current
                        // scope into a child before the first test. The condition and body are
                        // evaluated in the current scope, while each increment runs in a new child
                        // that starts from the previous child's values.
                        CommonUtils.checkArgCount("FOR_LET", 4, objects);
                        final Value initializers = context.evaluate((Value) objects.get(0));
                        if (!(initializers instanceof ArrayValue)) {
                            throw new IllegalArgumentException("Initializer variables in FOR_LET must be an ArrayList");
                        }
                        final ArrayValue variables = (ArrayValue) initializers;
                        final Value condition = (Value) objects.get(1);
                        final Value increment = (Value) objects.get(2);
                        final Value body = context.evaluate((Value) objects.get(3));
                        HttpSession evaluationContext2 = context.createChild();

                        for (int i7 = 0; i7 < variables.size(); i7++) {
                            final String string = variables.get(i7).getString();
                            evaluationContext2.assign(string, context.lookup(string));
                        }

                        // A continue result is not checked, so it falls through to the next scope
                        // copy and the increment, just like a normal iteration.
                        while (context.evaluate(condition).getBoolean()) {
                            final Value outcome = context.evaluateAll((ArrayValue) body);
                            if (outcome instanceof ControlValue) {
                                final ControlValue control = (ControlValue) outcome;
                                if ("break".equals(control.type)) {
                                    break;
                                }
                                if ("return".equals(control.type)) {
                                    return control;
                                }
                            }

                            // Each iteration gets a fresh scope seeded from the previous one.
                            HttpSession nextContext = context.createChild();

                            for (int i8 = 0; i8 < variables.size(); i8++) {
                                final String string2 = variables.get(i8).getString();
                                nextContext.assign(string2, evaluationContext2.lookup(string2));
                            }

                            nextContext.evaluate(increment);
                            evaluationContext2 = nextContext;
                        }
                        return Value.UNDEFINED;
                    }
                    case 30: {
                        CommonUtils.checkArgCount("FOR_OF", 3, objects);
                        if (!(objects.get(0) instanceof StringValue)) {
                            throw new IllegalArgumentException("Variable name in FOR_OF must be a string");
                        }
                        String name6 = ((Value) objects.get(0)).getString();
                        final Value collection = context.evaluate((Value) objects.get(1));
                        final Value body = context.evaluate((Value) objects.get(2));
                        final LoopVariable variable = new LoopVariable(context, name6, 2);
                        return BuiltinHandler.forOf(variable, collection, body);
                    }
                    case 31: {
                        CommonUtils.checkArgCount("FOR_OF_CONST", 3, objects);
                        if (!(objects.get(0) instanceof StringValue)) {
                            throw new IllegalArgumentException("Variable name in FOR_OF_CONST must be a string");
                        }
                        String name7 = ((Value) objects.get(0)).getString();
                        final Value collection = context.evaluate((Value) objects.get(1));
                        final Value body = context.evaluate((Value) objects.get(2));
                        final LoopVariable variable = new LoopVariable(context, name7, 0);
                        return BuiltinHandler.forOf(variable, collection, body);
                    }
                    case 32: {
                        CommonUtils.checkArgCount("FOR_OF_LET", 3, objects);
                        if (!(objects.get(0) instanceof StringValue)) {
                            throw new IllegalArgumentException("Variable name in FOR_OF_LET must be a string");
                        }
                        String name8 = ((Value) objects.get(0)).getString();
                        final Value collection = context.evaluate((Value) objects.get(1));
                        final Value body = context.evaluate((Value) objects.get(2));
                        final LoopVariable variable = new LoopVariable(context, name8, 1);
                        return BuiltinHandler.forOf(variable, collection, body);
                    }
                    case 65: {
                        // Arguments are the condition, the increment, a first-pass flag and the
                        // body list. Only the body is evaluated up front; the others are evaluated
                        // each time they are used.
                        CommonUtils.checkArgCount("WHILE", 4, objects);
                        Value condition = (Value) objects.get(0);
                        Value increment = (Value) objects.get(1);
                        Value body2 = (Value) objects.get(2);
                        Value body = context.evaluate((Value) objects.get(3));
                        // The third argument decides whether the body runs once before the loop condition is checked.
                        if (context.evaluate(body2).getBoolean()) {
                            Value first = context.evaluateAll((ArrayValue) body);
                            if (first instanceof ControlValue) {
                                ControlValue g2 = (ControlValue) first;
                                if ("break".equals(g2.type)) {
                                    return Value.UNDEFINED;
                                }
                                if ("return".equals(g2.type)) {
                                    return g2;
                                }
                            }
                        }

                        // The increment runs after each body inside the loop but not after the
                        // first pass. A continue result also reaches the increment.
                        while (context.evaluate(condition).getBoolean()) {
                            Value next = context.evaluateAll((ArrayValue) body);
                            if (next instanceof ControlValue) {
                                ControlValue g3 = (ControlValue) next;
                                if ("break".equals(g3.type)) {
                                    return Value.UNDEFINED;
                                }
                                if ("return".equals(g3.type)) {
                                    return g3;
                                }
                            }
                            context.evaluate(increment);
                        }
                        return Value.UNDEFINED;
                    }
                    default:
                        newVoting.unsupported(name);
                        throw null;
                }
            case 5: {
                String op = name;
                switch (CommonUtils.toCommand(name).ordinal()) {
                    case 0: {
                        CommonUtils.checkArgCount("ADD", 2, objects);
                        final Value left = context.evaluate((Value) objects.get(0));
                        final Value right = context.evaluate((Value) objects.get(1));
                        // Concatenates the two string forms when either operand is a StringValue
                        // or a PropertyContainer, and adds numbers otherwise. So 1 + 2 gives 3,
                        // while 1 + "2" joins the two strings.
                        if (!(left instanceof PropertyContainer) && !(left instanceof StringValue) && !(right instanceof PropertyContainer) && !(right instanceof StringValue)) {
                            double doubleValue = left.getNumber();
                            Double d = right.getNumber() + doubleValue;
                            return new NumberValue(d);
                        }
                        String s2 = left.getString();
                        String s4 = right.getString();
                        return new StringValue(String.valueOf(s2).concat(String.valueOf(s4)));
                    }
                    case 21: {
                        CommonUtils.checkArgCount("DIVIDE", 2, objects);
                        // Plain double division, so dividing by zero gives Infinity or NaN rather
                        // than an exception.
                        Double d = context.evaluate((Value) objects.get(0)).getNumber() / context.evaluate((Value) objects.get(1)).getNumber();
                        return new NumberValue(d);
                    }
                    case 44: {
                        CommonUtils.checkArgCount("MODULUS", 2, objects);
                        // Java double remainder keeps the sign of the dividend: -5 % 3 gives -2.
                        Double d = context.evaluate((Value) objects.get(0)).getNumber() % context.evaluate((Value) objects.get(1)).getNumber();
                        return new NumberValue(d);
                    }
                    case 45: {
                        CommonUtils.checkArgCount("MULTIPLY", 2, objects);
                        double doubleValue = context.evaluate((Value) objects.get(0)).getNumber();
                        Double d = context.evaluate((Value) objects.get(1)).getNumber() * doubleValue;
                        return new NumberValue(d);
                    }
                    case 46: {
                        CommonUtils.checkArgCount("NEGATE", 1, objects);
                        Double d = -context.evaluate((Value) objects.get(0)).getNumber();
                        return new NumberValue(d);
                    }
                    case 52:
                    case 53: {
                        // Evaluates both operands in order and returns the value of the first one;
                        // the command name itself is used in the argument-count message.
                        CommonUtils.checkArgCount(op, 2, objects);
                        Value result = context.evaluate((Value) objects.get(0));
                        context.evaluate((Value) objects.get(1));
                        return result;
                    }
                    case 55:
                    case 56:
                        // Returns the single evaluated operand unchanged.
                        CommonUtils.checkArgCount(op, 1, objects);
                        return context.evaluate((Value) objects.get(0));
                    case 59: {
                        CommonUtils.checkArgCount("SUBTRACT", 2, objects);
                        Value minuend = context.evaluate((Value) objects.get(0));
                        // Computed as the left operand plus the negated right one, so 5 - 3
                        // evaluates as -3 + 5 = 2.
                        Double negated = -context.evaluate((Value) objects.get(1)).getNumber();
                        Double n = negated == null ? Double.valueOf(Double.NaN) : negated;
                        double doubleValue = minuend.getNumber();
                        Double d = n + doubleValue;
                        return new NumberValue(d);
                    }
                    default:
                        newVoting.unsupported(name);
                        throw null;
                }
            }
            case 6: {
                // A name with no registered handler is treated as a call. The name must be defined
                // in the session and bound to a FunctionValue, which receives the unevaluated
                // argument nodes.
                if (name == null || name.isEmpty() || !context.isDefined(name)) {
                    throw new IllegalArgumentException(String.format("Command not found: %s", name));
                }
                Value f = context.lookup(name);

                if (!(f instanceof FunctionValue)) {
                    throw new IllegalArgumentException(String.format("Function %s is not defined", name));
                }
                return ((FunctionValue) f).call(context, objects);
            }
            default:
                switch (CommonUtils.toCommand(name).ordinal()) {
                    case 3: {
                        // Only an existing variable can be assigned. The new value is evaluated
                        // after the name check and is also the result.
                        CommonUtils.checkArgCount("ASSIGN", 2, objects);
                        final Value target = context.evaluate((Value) objects.get(0));
                        if (!(target instanceof StringValue)) {
                            String format = String.format("Expected string for assign var. got %s", target.getClass().getCanonicalName());
                            throw new IllegalArgumentException(format);
                        }
                        if (!context.isDefined(target.getString())) {
                            String format = String.format("Attempting to assign undefined value %s", target.getString());
                            throw new IllegalArgumentException(format);
                        }
                        Value result = context.evaluate((Value) objects.get(1));
                        context.assign(target.getString(), result);
                        return result;
                    }
                    case 14: {
                        // Arguments are name and value pairs, so ("a", 1, "b", 2) declares a and
                        // b. Each name is also recorded as TRUE in the session's extra map.
                        CommonUtils.checkMinArgCount("CONST", 2, objects);

                        if (objects.size() % 2 != 0) {
                            throw new IllegalArgumentException(String.format("CONST requires an even number of arguments, found %s", Integer.valueOf(objects.size())));
                        }
                        for (int i = 0; i < objects.size() - 1; i += 2) {
                            final Value constName = context.evaluate((Value) objects.get(i));
                            if (!(constName instanceof StringValue)) {
                                throw new IllegalArgumentException(String.format("Expected string for const name. got %s", constName.getClass().getCanonicalName()));
                            }
                            final String string5 = constName.getString();
                            context.declare(string5, context.evaluate((Value) objects.get(i + 1)));
                            ((Map) context.extra).put(string5, Boolean.TRUE);
                        }
                        return Value.UNDEFINED;
                    }
                    case 17: {
                        // Evaluates each element in order and stores it at the same index; a
                        // control value among them throws.
                        if (objects.isEmpty()) {
                            return new ArrayValue();
                        }
                        final ArrayValue array = new ArrayValue();
                        int i2 = 0;
                        for (Value element : (ArrayList<Value>) objects) {
                            final Value evaluated = context.evaluate(element);
                            if (evaluated instanceof ControlValue) {
                                throw new IllegalStateException("Failed to evaluate array element");
                            }
                            array.set(i2, evaluated);
                            ++i2;
                        }
                        return array;
                    }
                    case 18: {
                        // Arguments are key and value pairs. Each key is evaluated and converted
                        // to a string before being set on the new map.
                        if (objects.isEmpty()) {
                            return new MapValue();
                        }
                        if (objects.size() % 2 != 0) {
                            throw new IllegalArgumentException(String.format("CREATE_OBJECT requires an even number of arguments, found %s",
                                    Integer.valueOf(objects.size())));
                        }
                        final MapValue map = new MapValue();
                        for (int i = 0; i < objects.size() - 1; i += 2) {
                            final Value key = context.evaluate((Value) objects.get(i));
                            final Value entry = context.evaluate((Value) objects.get(i + 1));

                            if (key instanceof ControlValue || entry instanceof ControlValue) {
                                throw new IllegalStateException("Failed to evaluate map entry");
                            }

                            map.setProperty(key.getString(), entry);
                        }
                        return map;
                    }
                    case 24: {
                        // Evaluates every expression in order and returns the last value; a
                        // control value anywhere in the list throws.
                        CommonUtils.checkMinArgCount("EXPRESSION_LIST", 1, objects);
                        Value evaluatedExpression2 = Value.UNDEFINED;

                        for (int i = 0; i < objects.size(); i++) {
                            evaluatedExpression2 = context.evaluate((Value) objects.get(i));
                            if (evaluatedExpression2 instanceof ControlValue) {
                                throw new IllegalStateException("ControlValue cannot be in an expression list");
                            }
                        }
                        return evaluatedExpression2;
                    }
                    case 33: {
                        // The argument must evaluate to a string, which is then looked up as a
                        // variable name.
                        CommonUtils.checkArgCount("GET", 1, objects);
                        Value value3 = context.evaluate((Value) objects.get(0));
                        if (!(value3 instanceof StringValue)) {
                            throw new IllegalArgumentException(String.format("Expected string for get var. got %s", value3.getClass().getCanonicalName()));
                        }
                        return context.lookup(value3.getString());
                    }
                    case 35:
                    case 36: {
                        // Checks in this order: an array with a property that isIndex accepts,
                        // then any property container, then a string's length or a single
                        // character. For "abc", property 1 gives "b", while index 3 fails the
                        // length test and falls through to UNDEFINED, as do all other cases.
                        CommonUtils.checkArgCount("GET_PROPERTY", 2, objects);
                        final Value target = context.evaluate((Value) objects.get(0));
                        final Value property = context.evaluate((Value) objects.get(1));
                        if ((target instanceof ArrayValue) && CommonUtils.isIndex(property)) {
                            return ((ArrayValue) target).get(property.getNumber().intValue());
                        }
                        if (target instanceof PropertyContainer) {
                            return ((PropertyContainer) target).getProperty(property.getString());
                        }
                        if (target instanceof StringValue) {
                            if ("length".equals(property.getString())) {
                                Double d = (double) target.getString().length();
                                return new NumberValue(d);
                            }
                            if (CommonUtils.isIndex(property) && property.getNumber() < target.getString().length()) {
                                return new StringValue(String.valueOf(target.getString().charAt(property.getNumber().intValue())));
                            }
                        }
                        return Value.UNDEFINED;
                    }
                    case 49:
                        CommonUtils.checkArgCount("NULL", 0, objects);
                        return Value.NULL;
                    case 58: {
                        // Setting a property on UNDEFINED or NULL throws. An array with a numeric
                        // key stores by integer index, a property container stores by string key,
                        // and any other target ignores the write. The assigned value is returned
                        // in every case that does not throw.
                        CommonUtils.checkArgCount("SET_PROPERTY", 3, objects);
                        Value value6 = context.evaluate((Value) objects.get(0));
                        Value value7 = context.evaluate((Value) objects.get(1));
                        Value value8 = context.evaluate((Value) objects.get(2));
                        if (value6 == Value.UNDEFINED || value6 == Value.NULL) {
                            throw new IllegalStateException(String.format("Can't set property %s of %s", value7.getString(), value6.getString()));
                        }
                        if ((value6 instanceof ArrayValue) && (value7 instanceof NumberValue)) {
                            ((ArrayValue) value6).set(value7.getNumber().intValue(), value8);
                            return value8;
                        }
                        if (value6 instanceof PropertyContainer) {
                            ((PropertyContainer) value6).setProperty(value7.getString(), value8);
                        }
                        return value8;
                    }
                    case 62: {
                        // Checked in this order, so a callable value reports function only if it
                        // is none of the earlier types. Command nodes and control values are
                        // rejected, and anything else reports object.
                        CommonUtils.checkArgCount("TYPEOF", 1, objects);
                        Value copy = context.evaluate((Value) objects.get(0));
                        String str;
                        if (copy instanceof UndefinedValue) {
                            str = "undefined";
                        } else if (copy instanceof BooleanValue) {
                            str = "boolean";
                        } else if (copy instanceof NumberValue) {
                            str = "number";
                        } else if (copy instanceof StringValue) {
                            str = "string";
                        } else if (copy instanceof CallableValue) {
                            str = "function";
                        } else if ((copy instanceof CommandNode) || (copy instanceof ControlValue)) {
                            throw new IllegalArgumentException(String.format("Unsupported value type %s in typeof", copy));
                        } else {
                            str = "object";
                        }
                        return new StringValue(str);
                    }
                    case 63:
                        CommonUtils.checkArgCount("UNDEFINED", 0, objects);
                        return Value.UNDEFINED;
                    case 64: {
                        // Each argument must evaluate to a string name, which is declared with the
                        // value UNDEFINED.
                        CommonUtils.checkMinArgCount("VAR", 1, objects);
                        for (Value item : (ArrayList<Value>) objects) {
                            Value varName = context.evaluate(item);
                            if (!(varName instanceof StringValue)) {
                                throw new IllegalArgumentException(String.format("Expected string for var name. got %s",
                                        varName.getClass().getCanonicalName()));
                            }
                            context.declare(varName.getString(), Value.UNDEFINED);
                        }
                        return Value.UNDEFINED;
                    }
                    default:
                        newVoting.unsupported(name);
                        throw null;
                }
        }
    }

    /**
     * Maps every command id the handler lists, as a decimal string, to the handler, replacing any
     * earlier handler for that id. evaluateExpression looks these keys up by the node name.
     */
    public final void registerFunction(CommandHandler handler) {
        for (final Command command : (ArrayList<Command>) handler.commands) {
            final String string = Integer.valueOf(command.id).toString();
            ((Map) this.primary).put(string, handler);
        }
    }

    /**
     * Runs each rule in primary in ascending key order against one shared EventValue that wraps
     * the mutable arguments, cloning the event data before each rule. Then it runs every rule in
     * secondary in key order and ignores their results, so those rules never trigger a restore.
     */
    public final void applyRules(HttpSession session, androidx.lifecycle.g0_2 mutableEventArgs) {
        final EventValue eventValue = new EventValue(mutableEventArgs);

        Iterator<Integer> it = ((TreeMap) this.primary).keySet().iterator();
        while (it.hasNext()) {
            final Integer key0 = it.next();
            final EventData snapshot = ((EventData) mutableEventArgs.c).clone();
            int value = evaluateInt(session, (CallableValue) ((TreeMap) this.primary).get(key0), eventValue);

            // A result of 2 or a non-numeric result restores the event data from before the rule ran.
            if (value == 2 || value == -1) {
                mutableEventArgs.c = snapshot;
            }
        }

        Iterator<Integer> it2 = ((TreeMap) this.secondary).keySet().iterator();
        while (it2.hasNext()) {
            final Integer key1 = it2.next();
            evaluateInt(session, (CallableValue) ((TreeMap) this.secondary).get(key1), eventValue);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is not checked at runtime because of erasure, so the original throwable is
        // thrown unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(...) as a statement.
        throw (T) thrown;
    }
}
