// Stand-in for Firebase Analytics (not the real SDK): the process's one instance, bound to the application.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

  private static FirebaseAnalytics instance;

  public final Context context;

  private FirebaseAnalytics(Context context) {
    this.context = context;
  }

  public static synchronized FirebaseAnalytics getInstance(Context context) {
    if (instance == null || instance.context != context.getApplicationContext()) {
      instance = new FirebaseAnalytics(context.getApplicationContext());
    }
    return instance;
  }
}
