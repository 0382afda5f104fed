package com.fendelia.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import remoteconfig.RemoteConfigConsole;

/**
 * Starts the app in Robolectric (the README's start command, not part of the test suite):
 * MyApplication, then the launcher activity; the main looper runs until the next screen opens.
 * Each screen reached is printed with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() {
    // The console holds the ad unit ids, as published for this app.
    RemoteConfigConsole.publish("APP_OPEN_AD_UNIT", "app-open-unit");
    RemoteConfigConsole.publish("INTER_AD_UNIT", "interstitial-unit");
    RemoteConfigConsole.publish("NATIVE_AD_UNIT", "native-unit");
    shadowOf(Looper.getMainLooper()).idle();

    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    print(screen);
    Intent next = null;
    for (int i = 0; i < 600 && next == null; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      next = shadowOf(screen).getNextStartedActivity();
    }
    if (next == null) {
      System.out.println("No next screen opened");
      return;
    }
    try {
      Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
      print(Robolectric.buildActivity(cls, next).setup().get());
    } catch (ClassNotFoundException e) {
      throw new AssertionError(e);
    }
  }

  private static void print(Activity activity) {
    StringBuilder texts = new StringBuilder();
    collect(activity.getWindow().getDecorView(), texts);
    System.out.println("Screen: " + activity.getClass().getSimpleName() + texts);
  }

  private static void collect(View view, StringBuilder texts) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.append(" | ").append(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), texts);
      }
    }
  }
}
