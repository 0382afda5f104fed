package com.fendelia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static adsmanager.AdTestState.idleFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belroren.AppOpenManager;
import com.belroren.RemoteConfig$Vars;
import com.yandex.metrica.YandexMetrica;

import java.util.Collections;

import adsmanager.AdTestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import adclient.AdServiceProvider;

/** Splash screen and app-open ads on return to the foreground (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

  private MyApplication app;

  @Before
  public void setUp() {
    AdTestState.reset();
    RemoteConfig$Vars.APP_OPEN_AD_UNIT = "open-unit";
    RemoteConfig$Vars.MAX_CLICKS_PERIOD_SEC = 60;
    // The Robolectric application is the app's MyApplication, whose adManagers the last test
    // reconfigures directly.
    app = (MyApplication) RuntimeEnvironment.getApplication();
    // The start's remote-config fetch answers with nothing published: the values above apply.
    idleFor(0);
  }

  private static void assertOpensMainActivityOnce(SplashActivity splash) {
    Intent next = shadowOf(splash).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(splash.isFinishing());
    // Idling 10 s more lets any late timeout or dismiss callback run, and none of them may start a
    // second activity.
    idleFor(10_000);
    assertNull(shadowOf(splash).getNextStartedActivity());
  }

  @Test
  public void loadedAdIsShownAndItsDismissalOpensMainActivityOnce() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    idleFor(200);
    assertTrue(YandexMetrica.events.contains("AppOpenManager.showed"));
    assertTrue(YandexMetrica.events.contains("AppOpenManager.dismiss"));
    assertOpensMainActivityOnce(splash);
  }

  @Test
  public void withoutAnAdMainActivityOpensOnceAtTheTimeoutAndNotBefore() {
    AdServiceProvider.loadError = "no fill";
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // At 4,900 ms nothing has opened yet; the next 100 ms reach 5,000 ms, where the splash timeout
    // fires and MainActivity opens.
    idleFor(4_900);
    assertNull(shadowOf(splash).getNextStartedActivity());
    idleFor(100);
    assertTrue(YandexMetrica.events.contains("AppOpenManager.adFailedToLoad"));
    assertOpensMainActivityOnce(splash);
  }

  @Test
  public void returnToForegroundRequestsALoadWithinTheRequestLimit() {
    // An empty unit with MAX_REQUESTS 1, applied before the splash starts, keeps the start itself
    // from requesting, as the zero count below checks.
    RemoteConfig$Vars.APP_OPEN_AD_UNIT = "";
    RemoteConfig$Vars.MAX_REQUESTS = 1;
    app.adManagers.applyRemoteConfig();
    AdServiceProvider.loadError = "no fill";
    ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
    String requested = app.adManagers.appOpenManager.eventName("adRequested");
    assertEquals(0, Collections.frequency(YandexMetrica.events, requested));

    // Restoring the unit and reapplying the config lets the following foreground returns request
    // loads.
    RemoteConfig$Vars.APP_OPEN_AD_UNIT = "open-unit";
    app.adManagers.applyRemoteConfig();
    for (int i = 0; i < 2; i++) {
      splash.pause().stop();
      splash.restart().resume();
      idleFor(0);
      // The first return requests; the second finds the one request allowed per
      // MAX_REQUESTS_PERIOD_SEC already made.
      assertEquals(1, Collections.frequency(YandexMetrica.events, requested));
    }
  }
}
