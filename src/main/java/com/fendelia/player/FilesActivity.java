/*
 * A multi-step screen. onCreate shows the splash layout, reports the launching intent's extras,
 * and asks the app-open manager to run a startup task once an ad shows or the chain timeout
 * passes. showNativeAdStep switches to step2, starts a native ad timer and wires two buttons.
 * startBackTimer shows an interstitial only if one can show and a native ad has arrived; otherwise
 * it disables the pressed button behind a 3 s progress delay. showStep3 puts up the last layout
 * with two buttons.
 */
package com.fendelia.player;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belroren.RemoteConfig$Vars;
import com.yandex.metrica.YandexMetrica;

import ads.formats.InterstitialAdImpl;

import adclient.FullScreenCallbackWrapper;
import adclient.RemoteAd;

import app.listeners.ActionClickListener;
import adsmanager.AdActivity;
import app.listeners.FilesButtonClickListener;
import app.listeners.FilesDelayedTask;
import app.listeners.FilesProgressClickListener;
import app.listeners.StartupTask;
import app.listeners.StatusUpdateTask;

import adsmanager.EventParams;
import adsmanager.InterstitialAdListener;
import adsmanager.InterstitialManager;
import adsmanager.NativeAdShowTimer;
import adsmanager.NativeAdState;
import adsmanager.NativeManager;

import logging.AdLog;

import ads.interstitial.InterstitialAd;

public class FilesActivity extends AdActivity
{

  /**
   * Passed as the int argument of the task and listener constructors; 1 marks the other variant.
   */
  private static final int UNSET = 0;
  public RelativeLayout backToVideoLayout;
  public RelativeLayout checkVideoLayout;

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_splash);

    // Report the extras of the launching intent as an analytics event.
    EventParams intentParams = new EventParams(getLocalClassName() + ".IntentParams");
    // getExtras returns null for an intent without extras; the resulting exception lands in the
    // outer catch, and the event is still reported without parameters.
    try
    {
      BaseBundle extras = getIntent().getExtras();
      for (String key : extras.keySet())
      {
        // The inner try keeps one failing value from dropping the remaining keys.
        try
        {
          Object value = extras.get(key);
          if (value == null)
          {
            continue;
          }
          intentParams.put(key, value.toString());
        }
        catch (Exception e)
        {
          Log.e(getLocalClassName(), e.getMessage());
        }
      }
    }
    catch (Exception e)
    {
      Log.e(getLocalClassName(), e.getMessage());
    }
    intentParams.report();

    // Uses SPLASH_CHAIN_TIMEOUT_SEC, 8 by default, rather than the plain splash timeout.
    adManagers.appOpenManager.showWhenLoaded(RemoteConfig$Vars.SPLASH_CHAIN_TIMEOUT_SEC, new StartupTask(this, UNSET));
  }


  @Override
  public final String getScreenName()
  {
    return "FilesActivity";
  }

  /**
   * Switches to step2 and starts a native ad timer. The state is kept in nativeAdState so that
   * startBackTimer can later check whether a native ad arrived.
   */
  public final void showNativeAdStep()
  {
    setContentView(R.layout.step2);

    YandexMetrica.reportEvent(getLocalClassName() + ".TryToShowNativeAd");

    NativeManager nativeManager = adManagers.nativeManager;
    NativeAdState state = new NativeAdState();
    // 100 * 1000L gives 100000 ms, i.e. 100 s.
    state.timer = new NativeAdShowTimer(nativeManager, 100 * 1000L, state, this).start();
    nativeAdState = state;

    backToVideoLayout = findViewById(R.id.back_to_video);
    checkVideoLayout = findViewById(R.id.check_video);

    TextView backText = findViewById(R.id.back_text);
    ProgressBar backProgress = findViewById(R.id.back_progress);
    TextView checkText = findViewById(R.id.check_text);
    ProgressBar checkProgress = findViewById(R.id.check_progress);


    // Both progress bars stay hidden until their button is pressed.
    backProgress.setVisibility(View.INVISIBLE);
    checkProgress.setVisibility(View.INVISIBLE);


    // One listener class serves both buttons; 0 marks the back button and 1 the check button.
    backToVideoLayout.setOnClickListener(new FilesProgressClickListener(this, backProgress, backText, UNSET));
    checkVideoLayout.setOnClickListener(new FilesProgressClickListener(this, checkProgress, checkText, 1));

  }

  public final void startBackTimer(ProgressBar progressBar, TextView textView, RelativeLayout layout)
  {
    reportButtonPress(textView);

    // All three must hold; nativeAdState is still null if showNativeAdStep never ran.
    if (adManagers.interstitialManager.canShow() && nativeAdState != null && nativeAdState.nativeAd != null)
    {
      showInterstitial();
    }
    else
    {

      // A new listener replaces the old one and the layout is disabled, so taps during the delay
      // do nothing. After 3000 ms a StatusUpdateTask runs with the same views.
      layout.setOnClickListener(new ActionClickListener(this, textView, UNSET));
      layout.setEnabled(false);
      progressBar.setVisibility(View.VISIBLE);
      textView.setVisibility(View.INVISIBLE);
      runDelayed(new StatusUpdateTask(this, progressBar, textView, layout, UNSET), 3000L);

    }
  }


  /**
   * Checks canShow again; when it fails, onDone runs at once and the flow goes on without an ad.
   */
  public final void showInterstitial()
  {
    InterstitialManager interstitialManager = adManagers.interstitialManager;
    FilesDelayedTask onDone = new FilesDelayedTask(this, 1);
    if (!interstitialManager.canShow())
    {
      Log.d("lama.InterstitialM", "Try to show but can't");
      onDone.run();
    }
    else
    {
      // showing is set before show is called, so canShow and other readers see the ad as in use
      // right away.
      interstitialManager.showing = true;
      InterstitialAd interstitialAd = (InterstitialAd) interstitialManager.ad;
      InterstitialAdListener listener = new InterstitialAdListener(interstitialManager, this, onDone);
      InterstitialAdImpl adImpl = (InterstitialAdImpl) interstitialAd;
      try
      {
        RemoteAd remoteAd = adImpl.remoteAd;
        if (remoteAd != null)
        {
          // The callback is attached before show, so the listener, which holds onDone, gets the
          // full-screen events.
          remoteAd.setFullScreenCallback(new FullScreenCallbackWrapper(listener));
        }
      }
      catch (RemoteException e)
      {
        AdLog.error("#007 Could not call remote method.", e);
      }
      interstitialAd.show(this);
      interstitialManager.reportShow();
      // The show is reported and counted right after the show call.
      interstitialManager.showCount++;
    }
  }
  
  public final void showStep3()
  {
    setContentView(R.layout.step3);
    
    findViewById(R.id.close).setOnClickListener(new FilesButtonClickListener(this, UNSET));
    
    findViewById(R.id.cont).setOnClickListener(new FilesButtonClickListener(this, 1));

  }
}
