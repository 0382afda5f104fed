/*
 * Checks the application start: remote config published before the first fetch answers reaches the
 * three ad managers' ad units and limits, AppMetrica is activated with the stored profile id, a
 * live update reads only its own key again, and LogcatMonitor destroys ads on matching log lines.
 * setUp publishes values before the main looper runs, so the start's pending fetch finds them.
 * Tests then idle the looper or advance it to the config timeout. tearDown clears the published
 * values so they reach no later test.
 */
package adsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static adsmanager.AdTestState.idleFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.belroren.AppOpenManager;
import com.belroren.RemoteConfig$Vars;
import com.fendelia.player.MyApplication;
import com.yandex.metrica.YandexMetrica;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import adclient.MobileAdsSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import remoteconfig.RemoteConfigConsole;

/** App start (issue 4): remote config reaching the managers, AppMetrica activation, LogcatMonitor. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

  private MyApplication app;
  private AppOpenManager appOpen;
  private InterstitialManager inter;
  private NativeManager natives;
  private List<CommonAdManager> managers;

  @Before
  public void setUp() {
    AdTestState.reset();
    // The app has started, its fetch not yet answered: publish before the main looper runs.
    RemoteConfigConsole.publish("APP_OPEN_AD_UNIT", "open-1");
    RemoteConfigConsole.publish("INTER_AD_UNIT", "inter-1");
    RemoteConfigConsole.publish("NATIVE_AD_UNIT", "native-1");
    RemoteConfigConsole.publish("MAX_CLICKS", "7");
    RemoteConfigConsole.publish("MAX_REQUESTS_PERIOD_SEC", "60");
    app = (MyApplication) RuntimeEnvironment.getApplication();
    appOpen = app.adManagers.appOpenManager;
    inter = app.adManagers.interstitialManager;
    natives = app.adManagers.nativeManager;
    managers = List.of(appOpen, inter, natives);
  }

  @After
  public void tearDown() {
    RemoteConfigConsole.reset();
  }

  /**
   * The click window (15000) and request limit (5) are never published, so they come from
   * reset()'s defaults; only the click limit and request window vary between tests.
   */
  private void assertManagers(String open, String interstitial, String nativeUnit, int maxClicks, int requestPeriod) {
    assertEquals(open, appOpen.adUnitId);
    assertEquals(interstitial, inter.adUnitId);
    assertEquals(nativeUnit, natives.adUnitId);
    for (CommonAdManager manager : managers) {
      assertEquals(maxClicks, manager.clickLimit.limit);
      assertEquals(15000, manager.clickLimit.windowSeconds);
      assertEquals(5, manager.reqLimit.limit);
      assertEquals(requestPeriod, manager.reqLimit.windowSeconds);
    }
  }

  private long fullUpdates() {
    // Counts the "Full update" lines logged under the lama.RemoteConfig tag. One such line means
    // the config was applied once.
    return ShadowLog.getLogsForTag("lama.RemoteConfig").stream().filter(l -> l.msg.equals("Full update")).count();
  }

  @Test
  public void startAppliesPublishedConfigOnceAndActivatesAppMetricaWithTheProfileId() throws Exception {
    // Runs the fetch answer, applying the published values: MAX_CLICKS 7 and a 60 s request
    // window.
    shadowOf(Looper.getMainLooper()).idle();
    assertManagers("open-1", "inter-1", "native-1", 7, 60);
    // Passing the config timeout after the answer must not apply the config a second time.
    idleFor(AdsApplication.REMOTE_CONFIG_TIMEOUT_MS);
    assertEquals(1, fullUpdates());

    // The id the app stored in its "MyService" preferences must be the one AppMetrica was given.
    String id = app.getSharedPreferences("MyService", Context.MODE_PRIVATE).getString("profileId", null);
    assertEquals(id, YandexMetrica.profileId);
    assertEquals("YOUR_APPMETRICA_API_KEY", YandexMetrica.apiKey);
    assertEquals(4d, YandexMetrica.profileAttributes.get("msv"));

    // A restart in a new process: the ads SDK initializes again and StartupListener hears it; the
    // new application on the same storage reports the same id.
    MobileAdsSettings.getInstance().initialized = false;
    ShadowLog.clear();
    YandexMetrica.profileId = null;
    MyApplication restarted = new MyApplication();
    // attach is called by reflection, as the platform would, so the new application shares the
    // first one's base context and preferences before onCreate runs.
    ReflectionHelpers.callInstanceMethod(android.app.Application.class, restarted, "attach",
        ClassParameter.from(Context.class, app.getBaseContext()));
    restarted.onCreate();
    assertTrue(MobileAdsSettings.getInstance().initialized);
    assertTrue(ShadowLog.getLogsForTag("lama.Application").stream().anyMatch(l -> l.msg.equals("onInitializationComplete")));
    // The same storage yields the same id, so a restart keeps one profile.
    assertEquals(id, YandexMetrica.profileId);
  }

  @Test
  public void silentConfigAppliesTheDefaultsAtTheTimeout() {
    // The fetch never answers, so only the timeout can apply the config.
    RemoteConfigConsole.silent = true;
    // One millisecond short of the timeout nothing is applied yet, so every click limit is still
    // 0.
    idleFor(AdsApplication.REMOTE_CONFIG_TIMEOUT_MS - 1);
    for (CommonAdManager manager : managers) {
      assertEquals(0, manager.clickLimit.limit);
    }
    idleFor(1);
    // At the timeout reset()'s defaults apply: empty ad units, 3 clicks, a 30 s request window,
    // and one full update.
    assertManagers("", "", "", 3, 30);
    assertEquals(1, fullUpdates());
  }

  @Test
  public void liveUpdateAppliesOnlyTheUpdatedKeyAndReachesTheManagers() {
    shadowOf(Looper.getMainLooper()).idle();
    // A local change after the start shows whether a live update reads every key again or only its
    // own.
    RemoteConfig$Vars.APP_OPEN_AD_UNIT = "open-local";
    RemoteConfigConsole.publishLive("INTER_AD_UNIT", "inter-2");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Set.of("INTER_AD_UNIT"), app.config.updatedKeys);
    assertEquals("inter-2", RemoteConfig$Vars.INTER_AD_UNIT);
    // Only the updated key was read again: the local value was not overwritten by "open-1".
    assertManagers("open-local", "inter-2", "native-1", 7, 60);
  }

  @Test
  public void logcatLinesDestroyAppOpenAndInterstitialAdsWithTheirReason() throws Exception {
    // The monitors of app starts so far find no lines and end; wait so only ours reads them.
    for (Thread thread : Thread.getAllStackTraces().keySet()) {
      // Every LogcatMonitor from earlier starts must have ended, so only the one made here reads
      // the lines written below.
      if (thread instanceof LogcatMonitor) {
        thread.join(10000);
      }
    }
    // The file named by LOGCAT_LINES is written with one line before each monitor starts and
    // deleted after, so each case is read alone.
    File lines = new File(System.getenv("LOGCAT_LINES"));
    String[][] cases = {
        {"W/GmsClient( 811): onServiceDisconnected", "onServiceDisconnected"},
        {"E/chromium( 811): Renderer process (4242) crash detected (code -1).", "Renderer process crash detected"},
    };
    for (String[] line : cases) {
      // Any non-null object will do: the check is only that the monitor sets both fields to null.
      appOpen.ad = new Object();
      inter.ad = new Object();
      Files.writeString(lines.toPath(), line[0] + "\n");
      try {
        LogcatMonitor monitor = new LogcatMonitor(app);
        monitor.start();
        // Waits up to 10 s for the monitor to read the line, act and end.
        monitor.join(10000);
      } finally {
        lines.delete();
      }
      assertNull(appOpen.ad);
      assertNull(inter.ad);
      for (String event : List.of("destroyAd", "destroyAdReason")) {
        // Both destroy events must carry the short reason for the line, and the assertion message
        // shows the recorded JSON if they don't.
        assertTrue(YandexMetrica.eventJson.get(event), YandexMetrica.eventJson.get(event).contains("\"reasonShort\":\"" + line[1] + "\""));
      }
    }
  }
}
