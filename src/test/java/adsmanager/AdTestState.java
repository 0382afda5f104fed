/*
 * Puts the static controls and recorders that tests in one JVM share back at the values the app
 * starts with, and advances Robolectric's main looper clock by a set time. The ad tests call
 * reset() first in setUp, so no load error, delay, recorded event or config value from an earlier
 * test carries over. idleFor moves the clock forward and runs each task that falls due on the way,
 * which is how tests reach timeouts and retry delays at exact milliseconds.
 */
package adsmanager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belroren.AppOpenManager;
import com.belroren.RemoteConfig$Vars;
import com.yandex.metrica.YandexMetrica;

import java.time.Duration;

import adclient.AdServiceProvider;
import remoteconfig.RemoteConfigConsole;

/**
 * The static state that outlives a test in the shared JVM: the stand-ins' controls and reports,
 * and RemoteConfig$Vars back at the values the app starts with.
 */
public final class AdTestState {

  public static void reset() {
    AdServiceProvider.loadError = null;
    AdServiceProvider.loadDelayMs = 0;
    RemoteConfigConsole.reset();
    // Starts each test with no activity marked resumed, so no app-open show is triggered by a
    // resume left over from before.
    AppOpenManager.isActivityResumed = false;
    YandexMetrica.events.clear();
    YandexMetrica.eventJson.clear();
    RemoteConfig$Vars.APP_OPEN_AD_UNIT = "";
    RemoteConfig$Vars.INTER_AD_UNIT = "";
    RemoteConfig$Vars.NATIVE_AD_UNIT = "";
    RemoteConfig$Vars.SPLASH_TIMEOUT_SEC = 5;
    RemoteConfig$Vars.SPLASH_CHAIN_TIMEOUT_SEC = 8;
    RemoteConfig$Vars.AD_LOAD_TIMEOUT_MS = 15000;
    RemoteConfig$Vars.MAX_REQUESTS = 5;
    RemoteConfig$Vars.MAX_REQUESTS_PERIOD_SEC = 30;
    RemoteConfig$Vars.MAX_CLICKS = 3;
    RemoteConfig$Vars.MAX_CLICKS_PERIOD_SEC = 15000;
    RemoteConfig$Vars.RETRY_MAX_COUNT = 4;
    RemoteConfig$Vars.RETRY_MIN_TIMEOUT_MS = 1000;
    RemoteConfig$Vars.RETRY_TIMEOUT_INC_MS = 1000;
    RemoteConfig$Vars.RETRY_MAX_TIMEOUT_MS = 10000;
  }

  public static void idleFor(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }
}
