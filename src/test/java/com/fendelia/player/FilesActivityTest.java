/*
 * Runs FilesActivity through its steps with real ad managers: after the splash wait step2 shows
 * the native ad, a tap shows the interstitial and its dismissal leads to step3, and with no
 * interstitial unit a tap shows three seconds of progress before the next tap leads to step3.
 * setUp resets shared state and sets only the interstitial and native ad units, leaving no
 * app-open unit. launchToStep2 starts the activity and advances the looper past
 * SPLASH_CHAIN_TIMEOUT_SEC so the chain reaches step2.
 */
package com.fendelia.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static adsmanager.AdTestState.idleFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belroren.RemoteConfig$Vars;
import com.yandex.metrica.YandexMetrica;

import org.json.JSONObject;
import adsmanager.AdTestState;
import adsmanager.NativeManager;
import ads.formats.NativeAdImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FilesActivity's chain: splash layout, native-ad step, interstitial, step3 (issue 6). */
@RunWith(RobolectricTestRunner.class)
public class FilesActivityTest {

  private MyApplication app;

  @Before
  public void setUp() {
    AdTestState.reset();
    RemoteConfig$Vars.INTER_AD_UNIT = "inter-unit";
    RemoteConfig$Vars.NATIVE_AD_UNIT = "native-unit";
    app = (MyApplication) RuntimeEnvironment.getApplication();
    // The start's remote-config fetch answers with nothing published: the values above apply.
    idleFor(0);
  }

  /** Launches with extras (one null) and waits out the app-open wait into step2. */
  private static FilesActivity launchToStep2() {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilesActivity.class)
        .putExtra("video_url", "https://example.com/a.mp4")
        .putExtra("count", 3)
        .putExtra("video_name", (String) null);
    FilesActivity activity = Robolectric.buildActivity(FilesActivity.class, intent).setup().get();
    // During the splash the native-ad placeholder is not part of the layout yet.
    assertNull(activity.findViewById(R.id.nativead_placeholder));
    // With reset()'s 8 s this is 8 * 1000 + 200 = 8200 ms, just past the chain timeout.
    idleFor(RemoteConfig$Vars.SPLASH_CHAIN_TIMEOUT_SEC * 1000L + 200);
    return activity;
  }

  @Test
  public void extrasAreReportedNativeAdShowsAndADismissedInterstitialLeadsToStep3ThenCloseFinishes() throws Exception {
    FilesActivity activity = launchToStep2();
    JSONObject params = new JSONObject(YandexMetrica.eventJson.get("FilesActivity.IntentParams"));
    // The null video_name is left out of the reported params, leaving two keys, and count 3 is
    // reported as the string "3".
    assertEquals(2, params.length());
    assertEquals("https://example.com/a.mp4", params.getString("video_url"));
    assertEquals("3", params.getString("count"));

    FrameLayout placeholder = activity.findViewById(R.id.nativead_placeholder);
    // The headline shown comes from the ad loaded for native-unit.
    assertEquals("Headline native-unit", ((TextView) placeholder.findViewById(R.id.ad_headline)).getText().toString());

    activity.backToVideoLayout.performClick();
    // step3's close button does not exist until the interstitial is dismissed.
    assertNull(activity.findViewById(R.id.close));
    // Runs the tasks the tap posted, through which the interstitial shows and is dismissed.
    idleFor(0);
    assertTrue(YandexMetrica.events.contains("InterstitialManager.showed"));
    assertTrue(YandexMetrica.events.contains("InterstitialManager.dismiss"));
    activity.findViewById(R.id.close).performClick();
    assertTrue(activity.isFinishing());
    // Close finishes without starting any other activity.
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void aNativeAdWithoutMediaContentIsShownToo() {
    NativeManager natives = app.adManagers.nativeManager;
    // The native ad is loaded before launch and its media content removed, so step2 has to show an
    // ad with no media.
    natives.load();
    idleFor(0);
    ((NativeAdImpl) natives.ad).mediaContent = null;
    FrameLayout placeholder = launchToStep2().findViewById(R.id.nativead_placeholder);
    assertEquals("Headline native-unit", ((TextView) placeholder.findViewById(R.id.ad_headline)).getText().toString());
  }

  @Test
  public void withoutAnInterstitialATapWaitsThreeSecondsAndASecondTapLeadsToStep3ThenContinueOpensMain() {
    // An empty unit applied to the managers means no interstitial can load.
    RemoteConfig$Vars.INTER_AD_UNIT = "";
    app.adManagers.applyRemoteConfig();
    FilesActivity activity = launchToStep2();
    View progress = activity.findViewById(R.id.check_progress);
    View text = activity.findViewById(R.id.check_text);

    activity.checkVideoLayout.performClick();
    assertEquals(View.VISIBLE, progress.getVisibility());
    assertEquals(View.INVISIBLE, text.getVisibility());
    assertFalse(activity.checkVideoLayout.isEnabled());
    // After 3000 ms the progress hides, the text returns and the layout takes taps again, but the
    // chain is still at step2.
    idleFor(3_000);
    assertEquals(View.INVISIBLE, progress.getVisibility());
    assertEquals(View.VISIBLE, text.getVisibility());
    assertTrue(activity.checkVideoLayout.isEnabled());
    assertNull(activity.findViewById(R.id.cont));

    // The second tap leads straight to step3, whose continue button opens MainActivity and
    // finishes this one.
    activity.checkVideoLayout.performClick();
    activity.findViewById(R.id.cont).performClick();
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }
}
