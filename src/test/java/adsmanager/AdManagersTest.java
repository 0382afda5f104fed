/*
 * Drives the three ad managers that the application builds at start through loading, retrying,
 * timing out, request and click limits, and showing, using Robolectric's main looper. setUp resets
 * the shared static state, writes ad units, limits and retry timings into RemoteConfig$Vars, then
 * idles the looper so the start's config fetch has settled before a test begins. Each test calls
 * load() and advances the looper by exact milliseconds to reach the delayed callbacks. It then
 * checks the managers' fields and the events recorded in YandexMetrica's event lists.
 */
package adsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static adsmanager.AdTestState.idleFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belroren.AppOpenManager;
import com.belroren.RemoteConfig$Vars;
import com.fendelia.player.MyApplication;
import com.yandex.metrica.AdType;
import com.yandex.metrica.YandexMetrica;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ads.formats.CachedAd;
import ads.formats.InterstitialData;
import ads.formats.NativeAdImpl;
import adclient.AdServiceProvider;
import adclient.PaidEventForwarder;

/** Ad managers (issue 3) as BundleStore makes them, on the ads-SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {

  private MyApplication app;
  private AppOpenManager appOpen;
  private InterstitialManager inter;
  private NativeManager natives;
  private List<CommonAdManager> managers;

  @Before
  public void setUp() {
    // Must run first: it clears the events and controls left by earlier tests in this JVM, and the
    // assignments below then override some of its defaults.
    AdTestState.reset();
    RemoteConfig$Vars.APP_OPEN_AD_UNIT = "open-unit";
    RemoteConfig$Vars.INTER_AD_UNIT = "inter-unit";
    RemoteConfig$Vars.NATIVE_AD_UNIT = "native-unit";
    // A load with no answer within 300 ms fails with a timeout. MAX_REQUESTS and MAX_CLICKS at 0
    // let every load through, which the first test relies on; other tests raise them to 1.
    RemoteConfig$Vars.AD_LOAD_TIMEOUT_MS = 300;
    RemoteConfig$Vars.MAX_REQUESTS = 0;
    RemoteConfig$Vars.MAX_CLICKS = 0;
    RemoteConfig$Vars.MAX_REQUESTS_PERIOD_SEC = 60;
    RemoteConfig$Vars.MAX_CLICKS_PERIOD_SEC = 60;
    // Together with the 1000 ms minimum that reset() leaves, retry delays start at 1000 ms, grow
    // by 2000 ms per failure and stop growing at 6000 ms.
    RemoteConfig$Vars.RETRY_TIMEOUT_INC_MS = 2000;
    RemoteConfig$Vars.RETRY_MAX_TIMEOUT_MS = 6000;
    // The managers are read from the application Robolectric has already created, so tests act on
    // the same instances the app uses.
    app = (MyApplication) RuntimeEnvironment.getApplication();
    appOpen = app.adManagers.appOpenManager;
    inter = app.adManagers.interstitialManager;
    natives = app.adManagers.nativeManager;
    managers = List.of(appOpen, inter, natives);
    // The start's remote-config fetch answers with nothing published: the values above apply.
    idle();
  }

  private static void idle() {
    // Runs only the tasks already due; the clock does not move, so delayed retries and timeouts
    // stay pending.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static int count(String event) {
    // Each report of the name counts, so a repeated event counts twice.
    return Collections.frequency(YandexMetrica.events, event);
  }

  /** Moves the recorded events just out of the limit's window. */
  private static void ageOut(LimitChecker limit) {
    // Timestamps are whole seconds. One entry at now minus window minus 1 (61 s ago for a 60 s
    // window) lies just outside the window, so the limit no longer counts it.
    limit.timestamps.clear();
    limit.timestamps.add(System.currentTimeMillis() / 1000 - limit.windowSeconds - 1);
  }

  @Test
  public void successfulLoadsMakeManagersAvailableReportAdLoadedAndGiveEachAdItsPaidEventTracker() {
    // No load error is set, so all three loads succeed once the looper idles.
    for (CommonAdManager manager : managers) {
      manager.load();
    }
    idle();
    // Each manager keeps its loaded ad in its own format class, so each paid-event forwarder is
    // reached by its own cast; the order matches managers.
    PaidEventForwarder[] forwarders = {
        ((CachedAd) appOpen.ad).remote.paidListener,
        ((InterstitialData) inter.ad).remote.paidListener,
        ((NativeAdImpl) natives.ad).remote.paidListener};
    // The app-open ad is expected to report its paid events as AdType.OTHER, the other two as
    // their own formats.
    AdType[] types = {AdType.OTHER, AdType.INTERSTITIAL, AdType.NATIVE};
    String[] units = {"open-unit", "inter-unit", "native-unit"};
    for (int i = 0; i < 3; i++) {
      CommonAdManager manager = managers.get(i);
      assertTrue(manager.isAvailable());
      assertFalse(manager.loading);
      assertEquals(1, count(manager.eventName("adLoaded")));
      PaidEventTracker tracker = (PaidEventTracker) forwarders[i].listener;
      assertEquals(types[i], tracker.adType);
      assertEquals(units[i], tracker.adUnitId);
      assertSame(manager, tracker.manager);
    }
  }

  @Test
  public void failedLoadRetriesWithLinearBackOffAndStopsPastRetryMaxCount() {
    // Every request fails with this text, so each failure schedules the next retry until the count
    // runs out.
    AdServiceProvider.loadError = "no fill";
    inter.load();
    idle();
    // Traced from the setUp values: 1000, then 1000+2000=3000, then 5000, then 7000 capped at
    // 6000.
    long[] delays = {1000, 3000, 5000, 6000};
    for (int i = 0; i < delays.length; i++) {
      assertEquals(i + 1, inter.requestCount);
      assertEquals(delays[i], inter.retryDelayMs);
      // One millisecond early the retry must not have fired; the next millisecond must fire it
      // exactly.
      idleFor(delays[i] - 1);
      assertEquals(i + 1, inter.requestCount);
      idleFor(1);
      assertEquals(i + 2, inter.requestCount);
    }
    // The fifth failure is past RETRY_MAX_COUNT: no further retry.
    idleFor(60000);
    // The first request plus RETRY_MAX_COUNT (4) retries gives five requests and five failure
    // events, and the last failure's JSON holds the error text.
    assertEquals(5, inter.requestCount);
    assertEquals(5, count("InterstitialManager.adFailedToLoad"));
    assertTrue(YandexMetrica.eventJson.get("InterstitialManager.adFailedToLoad").contains("no fill"));
    assertFalse(inter.isAvailable());
  }

  @Test
  public void timeoutResolvesALoadOnceAndALateAppOpenAdIsQueuedForTheNextLoad() throws Exception {
    // A 60 s minimum retry delay keeps any retry outside this test's clock span, so only the
    // timeout and the late answer act.
    RemoteConfig$Vars.RETRY_MIN_TIMEOUT_MS = 60000;
    // The answer arrives 1000 ms after the request, well past the 300 ms timeout.
    AdServiceProvider.loadDelayMs = 1000;
    appOpen.load();
    // At 300 ms the timeout fires: loading ends and the failure event names the timeout and its
    // length.
    idleFor(300);
    assertFalse(appOpen.loading);
    assertTrue(YandexMetrica.eventJson.get("AppOpenManager.adFailedToLoad").contains("LoadTimeout 300ms"));
    // ClearRequestTask runs on a real-time Timer: let it drop the pending request first.
    Thread.sleep(1000);
    // Bringing the looper to 1000 ms delivers the late ad, which must be queued rather than
    // installed and must not count as loaded.
    idleFor(700);
    assertNull(appOpen.ad);
    assertEquals(1, appOpen.pendingQueue.size());
    assertEquals(0, count("AppOpenManager.adLoaded"));

    // The next load takes the queued ad at once, with no looper run and no new answer needed.
    appOpen.load();
    assertTrue(appOpen.isAvailable());
    assertTrue(appOpen.pendingQueue.isEmpty());
    assertEquals(1, count("AppOpenManager.adLoaded"));
    // This load's own timeout comes after it was resolved and changes nothing.
    idleFor(300);
    assertTrue(appOpen.isAvailable());
    assertEquals(1, count("AppOpenManager.adFailedToLoad"));
  }

  @Test
  public void requestAndClickLimitsStopLoadsAndShowsInTheirWindow() {
    // Events of one second count once, so the limits here are 1.
    RemoteConfig$Vars.MAX_REQUESTS = 1;
    RemoteConfig$Vars.MAX_CLICKS = 1;
    // Copies the changed vars into the managers' limit checkers; without this call they keep the
    // limits from setUp.
    app.adManagers.applyRemoteConfig();

    AdServiceProvider.loadError = "no fill";
    inter.load();
    idle();
    // The second load falls in the same second as the first request, so the limit of 1 refuses it
    // and requestCount stays 1. The idle() before it does not move the clock, so no retry has run
    // either.
    inter.load();
    assertEquals(1, inter.requestCount);
    ageOut(inter.reqLimit);
    inter.load();
    assertEquals(2, inter.requestCount);

    AdServiceProvider.loadError = null;
    natives.load();
    idle();
    assertTrue(natives.canShow());
    // The SDK reports a click on the native ad to the listener the loader was built with.
    ((NativeAdImpl) natives.ad).adListener.onAdClicked();
    assertEquals(1, count("NativeManager.click"));
    assertFalse(natives.canShow());
    // With the ad cleared the next load needs a request. With only the request record aged out,
    // the click limit still refuses it, so requestCount stays 1 until the click record is aged out
    // too.
    natives.ad = null;
    ageOut(natives.reqLimit);
    natives.load();
    assertEquals(1, natives.requestCount);
    ageOut(natives.clickLimit);
    natives.load();
    idle();
    assertTrue(natives.canShow());
  }

  @Test
  public void showCallbacksCountClicksAndDismissalDestroysTheAdAndLoadsAgain() {
    RemoteConfig$Vars.MAX_CLICKS = 1;
    app.adManagers.applyRemoteConfig();
    Activity activity = Robolectric.buildActivity(Activity.class).get();
    appOpen.load();
    idle();

    for (int round = 1; round <= 2; round++) {
      // As AdTimer shows it: marked on screen, callback set, shown.
      appOpen.showing = true;
      CachedAd ad = (CachedAd) appOpen.ad;
      ad.setFullScreenContentCallback(new AppOpenAdListener(appOpen));
      ad.show(activity);
      if (round == 2) {
        ad.remote.fullScreenCallback.callback.onClicked();
      }
      idle();
      assertEquals(round, count("AppOpenManager.showed"));
      assertEquals(round, count("AppOpenManager.impression"));
      assertEquals(round, count("AppOpenManager.dismiss"));
      assertFalse(appOpen.showing);
      assertEquals(round - 1, count("AppOpenManager.click"));
    }
    // The first dismissal destroyed the ad and loaded again; after the click the limit stops both.
    assertEquals(2, appOpen.requestCount);
    assertNull(appOpen.ad);
    appOpen.load();
    assertEquals(2, appOpen.requestCount);
  }
}
