/*
 * Wraps a context so that, as its visible base, it holds only the application context, while the
 * original context serves system services and an activity, if one was given, launches intents.
 */
package ads.formats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;

public final class ActivityContextWrapper extends MutableContextWrapper {
    public Context baseContext;
    public Activity activity;
    public Context appContext;
    public ActivityContextWrapper(Context base) {
        super(base);
        setBaseContext(base);
    }
    @Override
    public final Object getSystemService(String name) {
        return baseContext.getSystemService(name);
    }

    @Override
    public final void setBaseContext(Context base) {
        // The constructor's super(base) is overridden here too, so the stored base always ends up
        // as the application context. Keeping the original in baseContext lets getSystemService
        // still answer from it.
        appContext = base.getApplicationContext();
        activity = base instanceof Activity ? (Activity) base : null;
        baseContext = base;
        super.setBaseContext(appContext);
    }

    @Override
    public final void startActivity(Intent intent) {
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            // Without an activity the launch goes through the application context, which Android
            // requires to open a new task. setFlags replaces any flags the caller had already set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }
}
