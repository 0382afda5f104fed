// Stand-in for lifecycle-process's ProcessLifecycleOwner (not the real library): Robolectric starts no manifest content provider, so this hooks the application itself.
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The process's lifecycle owner, bound to the running application on the first get() (a new
 * application, as in each Robolectric test, gets a new owner). It sends ON_START to its observers
 * when the first activity starts and ON_STOP when the last one stops (not on a configuration
 * change), after the application's other activity callbacks for that activity have run.
 */
public final class ProcessLifecycleOwner implements LifecycleOwner, Application.ActivityLifecycleCallbacks {

  private static ProcessLifecycleOwner instance;

  public final Application application;
  public final ProcessLifecycle lifecycle = new ProcessLifecycle();
  public int startedCount;

  private ProcessLifecycleOwner(Application application) {
    this.application = application;
    application.registerActivityLifecycleCallbacks(this);
  }

  public static ProcessLifecycleOwner get() {
    Application application;
    try {
      application = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
    if (instance == null || instance.application != application) {
      instance = new ProcessLifecycleOwner(application);
    }
    return instance;
  }

  @Override
  public Lifecycle getLifecycle() {
    return lifecycle;
  }

  @Override
  public void onActivityPostStarted(Activity activity) {
    if (startedCount++ == 0 && lifecycle.state == Lifecycle.State.CREATED) {
      lifecycle.send(this, Lifecycle.Event.ON_START);
    }
  }

  @Override
  public void onActivityPostStopped(Activity activity) {
    if (--startedCount == 0 && !activity.isChangingConfigurations()) {
      lifecycle.send(this, Lifecycle.Event.ON_STOP);
    }
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
  }

  @Override
  public void onActivityStarted(Activity activity) {
  }

  @Override
  public void onActivityResumed(Activity activity) {
  }

  @Override
  public void onActivityPaused(Activity activity) {
  }

  @Override
  public void onActivityStopped(Activity activity) {
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
  }

  /** The process lifecycle: its state and observers, called through the library's reflective adapter. */
  public static final class ProcessLifecycle extends Lifecycle {
    public State state = State.CREATED;
    public final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();

    @Override
    public void addObserver(LifecycleObserver observer) {
      observers.put(observer, Lifecycling.lifecycleEventObserver(observer));
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
      observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
      return state;
    }

    public void send(LifecycleOwner owner, Event event) {
      state = event.getTargetState();
      for (LifecycleEventObserver adapter : new ArrayList<>(observers.values())) {
        adapter.onStateChanged(owner, event);
      }
    }
  }
}
