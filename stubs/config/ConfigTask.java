// Stand-in for the Firebase Task a Remote Config call returns (not the real SDK): completes once, then calls its listeners.
package config;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class ConfigTask {

  public boolean complete;
  public final List<Runnable> listeners = new ArrayList<>();

  /** A listener added after completion runs on the next main-looper turn, as Firebase's do. */
  public void addCompletionListener(Runnable listener) {
    if (complete) {
      new Handler(Looper.getMainLooper()).post(listener);
    } else {
      listeners.add(listener);
    }
  }

  public void complete() {
    complete = true;
    for (Runnable listener : listeners) {
      listener.run();
    }
    listeners.clear();
  }
}
