/*
 * A launch screen that shows the splash layout and leaves a startup task with the app-open manager
 * under SPLASH_TIMEOUT_SEC. Its loadAds override starts an app-open load and an AdTimer of the
 * same length.
 */
package com.fendelia.player;

import android.os.Bundle;
import android.util.Log;

import com.belroren.RemoteConfig$Vars;

import app.listeners.AdTimer;
import adsmanager.AdActivity;
import app.listeners.StartupTask;

public class SplashActivity extends AdActivity
{

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {

    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_splash);


    // With the default of 5 s, showWhenLoaded starts a 5000 ms timer.
    adManagers.appOpenManager.showWhenLoaded(RemoteConfig$Vars.SPLASH_TIMEOUT_SEC, new StartupTask(this, 1));

  }

  @Override
  public final void loadAds()
  {
    Log.d("SplashActivity", "loadAds");
    adManagers.appOpenManager.load();

    // 5 * 1000L gives 5000 ms, the same length as the timer started in showWhenLoaded.
    new AdTimer(this, RemoteConfig$Vars.SPLASH_TIMEOUT_SEC * 1000L, 0).start();
  }

  @Override
  public final String getScreenName()
  {
    return "SplashActivity";
  }
}
