/*
 * Keeps one app-open ad for the whole process. It follows every activity's lifecycle and the
 * process start to track the current activity and whether one is resumed, and it loads an ad
 * whenever none is fresh. load() takes a queued ad if there is one, or else sends a request
 * through loadAd, and it arms a timeout task first in both cases. A screen calls showWhenLoaded to
 * leave a callback, which runs at once if an ad is showing or else waits under a timer;
 * showPendingAd later runs that callback and clears it. The fields ad, showing, loading, the two
 * limits and the queue are inherited from CommonAdManager.
 */
package com.belroren;

import common.ActionTask;
import common.StringBuilders;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import ads.formats.AdExecutors;
import ads.formats.AdLoadListener;
import ads.formats.AdRequestFactory;
import ads.formats.AdsBootstrap;
import ads.formats.CachedAd;
import ads.formats.FeatureFlag;
import ads.formats.PingReporter;
import ads.formats.RemoteFlags;
import ads.formats.RequestOptions;

import adclient.AdLoaderBuilder;
import adclient.AdLoaderFactory;
import adclient.AdRequestInfo;
import adclient.AdServiceProvider;
import adclient.AdSettings;
import adclient.AdSize;
import adclient.RemoteAd;

import logging.AdLog;

import java.util.Timer;

import adsmanager.AdActivity;
import adsmanager.AdRequest;
import adsmanager.AdsApplication;
import adsmanager.AppOpenLoadListener;
import adsmanager.ClearRequestTask;
import adsmanager.CommonAdManager;
import adsmanager.DelayedTask;
import adsmanager.EventReporter;
import adsmanager.LoadTimeoutCallback;
import adsmanager.PendingAdQueue;

import app.listeners.AdTimer;

import loaders.AsyncLoad;

public class AppOpenManager extends CommonAdManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks
{
  /**
   * Static, so all instances share it. Any activity's resume sets it and any pause clears it, so
   * it reflects the latest callback; shouldShowAd reads it.
   */
  public static boolean isActivityResumed;
  /**
   * Null until the first onActivityStarted. It stays fixed while an ad is showing.
   */
  public Activity currentActivity;
  /**
   * Set by showWhenLoaded; showPendingAd runs it once and then nulls it.
   */
  public DelayedTask pendingCallback;
  public CountDownTimer timeoutTimer;
  public LoadTimeoutCallback loadTimeoutTask;


  /**
   * Registers for both per-activity callbacks and the process-wide lifecycle, so
   * onMoveToForeground fires on each process start.
   */
  public AppOpenManager(AdsApplication application)
  {
    super(application);

    application.registerActivityLifecycleCallbacks(this);

    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

  }

  @Override
  public final boolean isAvailable()
  {
    // An ad that is no longer fresh counts as absent, so load() may replace it.
    return ad != null && isFresh();
  }


  @Override
  public final void load()
  {
    // A load in flight, a usable ad, no ad unit, or either limit reached each skip the request.
    // Because loading is set just below, repeated calls don't stack requests.
    if (loading || isAvailable() || !hasAdUnit() || clickLimit.isLimited() || reqLimit.isLimited())
    {
      return;
    }

    Log.d("lama.AppOpenManager", "load()");

    loading = true;

    AdRequest adRequest = AdRequest.make();
    onRequest(adRequest);

    // The request is counted before it is sent, so one that later fails or times out still counts
    // toward reqLimit.
    reqLimit.recordEvent();

    // Armed before either branch, so a queued ad and a network load both finish through
    // loadTimeoutTask. With the default 15000, the "LoadTimeout" event is scheduled for 15 s
    // later.
    loadTimeoutTask = new LoadTimeoutCallback(this, adRequest, 0);
    loadTimeoutTask.scheduleTimeout(RemoteConfig$Vars.AD_LOAD_TIMEOUT_MS, eventName("LoadTimeout"));

    PendingAdQueue queue = pendingQueue;

    // An ad already waiting in the queue is used instead of a new request.
    if (!queue.isEmpty())
    {
      CachedAd cachedAd = (CachedAd) queue.pop();
      loadTimeoutTask.onLoaded(cachedAd);
      return;
    }

    // Both the pending request and the timer that runs ClearRequestTask on the queue use the same
    // AD_LOAD_TIMEOUT_MS as the load timeout.
    queue.pendingRequest = new ActionTask(this, 16);
    new Timer().schedule(new ClearRequestTask(queue), RemoteConfig$Vars.AD_LOAD_TIMEOUT_MS);

    loadAd(adRequest);
  }

  /**
   * Checks the context, the ad unit and that it runs on the main thread. It then either hands the
   * load to the background executor or builds a remote ad and loads it directly; both paths report
   * to an AppOpenLoadListener bound to this manager.
   */
  private void loadAd(AdRequest adRequest)
  {
    AdsApplication context = this.app;
    String adUnitId = this.adUnitId;

    AppOpenLoadListener listener = new AppOpenLoadListener(this);

    PingReporter.requireNonNull(context, "Context cannot be null.");
    PingReporter.requireNonNull(adUnitId, "adUnitId cannot be null.");
    PingReporter.checkMainThread("#008 Must be called on the main UI thread.");
    AdsBootstrap.initialize(context);
    // The background path needs both the remote flag and the settings flag to be true; otherwise
    // control falls through to the direct path.
    if ((Boolean) RemoteFlags.BACKGROUND_LOAD.get())
    {
      FeatureFlag backgroundLoadFlag = AdsBootstrap.BACKGROUND_LOAD_FLAG;
      if ((Boolean) AdSettings.INSTANCE.flags.get(backgroundLoadFlag))
      {
        AdExecutors.BACKGROUND.execute(new AsyncLoad(context, adUnitId, adRequest, listener, 2));
        return;
      }
    }

    AdRequestInfo adRequestInfo = adRequest.info;
    RequestOptions options = new RequestOptions();
    AdRequestFactory requestFactory = AdRequestFactory.INSTANCE;
    try
    {
      AdSize adSize = AdSize.create();
      AdLoaderFactory loaderFactory = AdServiceProvider.INSTANCE.loaderFactory;
      RemoteAd remoteAd = (RemoteAd) new AdLoaderBuilder(loaderFactory, context, adSize, adUnitId, options).build(context, false);
      // When build returns null, no request is sent from here.
      if (remoteAd != null)
      {
        remoteAd.setLoadListener(new AdLoadListener(listener, adUnitId));
        remoteAd.loadAd(requestFactory.build(context, adRequestInfo));
      }

    }
    catch (RemoteException e)
    {
      // A failed remote call is only logged and not rethrown.
      AdLog.error("#007 Could not call remote method.", e);
    }
  }


  /**
   * Reads currentActivity.getLocalClassName(), so it relies on onActivityStarted having set
   * currentActivity. The guard repeats load()'s own checks for a fresh ad and a load in flight.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START) public void onMoveToForeground()
  {
    Log.d("lama.AppOpenManager", StringBuilders.of("onMoveToForeground.").append(currentActivity.getLocalClassName()).toString());

    if (!isAvailable() && !loading)
    {
      load();
    }
  }

  /**
   * Does nothing when there is neither an ad nor one on screen to clear. An event is reported only
   * if at least one reason is non-empty.
   */
  public final void destroyAd(String shortReason, String reason)
  {

    if (ad == null && !showing)
    {
      return;
    }

    Log.d("lama.AppOpenManager", "destroyAd");

    // With both cleared, isAvailable is false until a new ad loads, and shouldShowAd can pass
    // again after that.
    ad = null;
    showing = false;

    if (!reason.isEmpty() || !shortReason.isEmpty())
    {
      EventReporter.reportEvent("destroyAd", "reasonShort", shortReason, "reason", reason);
    }
  }

  @Override
  public final String getManagerName()
  {
    return "AppOpenManager";
  }

  @Override
  public final void onActivityCreated(Activity activity, Bundle savedInstanceState)
  {

    logActivityEvent("onActivityCreated", activity);
  }

  @Override
  public final void onActivityStarted(Activity activity)
  {

    logActivityEvent("onActivityStarted", activity);

    // While an ad is on screen, currentActivity stops following new activities.
    if (!showing)
    {
      currentActivity = activity;
    }
  }

  @Override
  public final void onActivityResumed(Activity activity)
  {

    logActivityEvent("onActivityResumed", activity);

    // This is a shared static, so a resume of any activity sets it.
    isActivityResumed = true;
  }


  /**
   * All of these must hold: a fresh ad, a known activity, no ad on screen, a resumed activity and
   * the click limit not yet reached.
   */
  public final boolean shouldShowAd()
  {
    return isAvailable() && currentActivity != null && !showing && isActivityResumed && !clickLimit.isLimited();
  }

  @Override
  public final void onActivityPaused(Activity activity)
  {

    logActivityEvent("onActivityPaused", activity);
    isActivityResumed = false;


  }


  @Override
  public final void onActivityStopped(Activity activity)
  {

    logActivityEvent("onActivityStopped", activity);
  }

  @Override
  public final void onActivitySaveInstanceState(Activity activity, Bundle bundle)
  {


    logActivityEvent("onActivitySaveInstanceState", activity);
  }

  @Override
  public final void onActivityDestroyed(Activity activity)
  {

    logActivityEvent("onActivityDestroyed", activity);

  }

  /**
   * Logs as class name plus event, e.g. "MainActivity.onActivityResumed".
   */
  public final void logActivityEvent(String event, Activity activity)
  {
    Log.d("lama.AppOpenManager", activity.getLocalClassName() + "." + event);
  }


  /**
   * Returns without running when nothing is pending or when the current activity is destroyed or
   * finishing; a null currentActivity passes that check. With ignorePause false, a paused
   * AdActivity defers the run and the callback stays set for a later call.
   */
  public final void showPendingAd(boolean ignorePause)
  {
    if (pendingCallback == null || currentActivity != null && (currentActivity.isDestroyed() || currentActivity.isFinishing()))
    {
      return;
    }

    if (!ignorePause && (currentActivity instanceof AdActivity) && ((AdActivity) currentActivity).paused)
    {
      return;
    }

    pendingCallback.run();

    // Cleared after the run, so this method never runs the same callback twice.
    pendingCallback = null;
  }

  /**
   * If an ad is already on screen, the callback runs immediately. Otherwise it replaces any pending
   * callback and a timer is started, e.g. 8 s gives 8000 ms.
   */
  public final void showWhenLoaded(int timeoutSec, DelayedTask callback)
  {

    if (showing)
    {
      callback.run();

      return;
    }

    pendingCallback = callback;

    // The 1000L makes the product long, so the seconds become milliseconds without int arithmetic.
    timeoutTimer = new AdTimer(this, timeoutSec * 1000L, 1).start();

  }


}
