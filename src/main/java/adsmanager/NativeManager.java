/*
 * Loads native ads through the AdLoader that buildLoader creates and decides when the loaded ad
 * may be shown. load() refuses while a load is in flight, while a fresh ad is held, without an ad
 * unit, or while the click or request limit applies. Otherwise it counts the request and starts a
 * LoadTimeoutCallback before calling the loader. NativeAdListener reports failures to that timer
 * and clicks to clickLimit, and NativeAdShowTimer clears ad and calls load() again after a show.
 */
package adsmanager;

import android.os.RemoteException;
import android.util.Log;

import com.belroren.AppOpenManager;
import com.belroren.RemoteConfig$Vars;

import ads.formats.ListenerWrapper;

import tasks.DelayedRunnable;

import gads.AdLoader;
import gads.AdLoaderBuilder;

import logging.AdLog;

import nativead.NativeAdOptionsBuilder;

import lombok.val;

/**
 * ネイティブ広告のロードと表示可否の判定を行うクラス。
 */
public final class NativeManager extends CommonAdManager {
  public AdLoader adLoader;
  /**
   * ロードのタイムアウト監視とロード失敗の通知先。
   */
  public LoadTimeoutCallback loadTimer;
  public AppOpenManager appOpenManager;

  public NativeManager(final AdsApplication app) {
    super(app);
  }

  @Override
  public final String getManagerName() {
    return "NativeManager";
  }

  /**
   * ネイティブ広告がロード済みかつ有効期限内かを判定する。
   */
  @Override
  public final boolean isAvailable() {
    return this.ad != null && this.isFresh();
  }

  /**
   * 現在表示可能か。
   *
   * <p>クリック回数制限にかかっておらず、ロード済みかつ有効期限内であり、
   * {@link AppOpenManager} の状態が表示を妨げない場合に true を返す。
   */
  public final boolean canShow() {
    if (this.clickLimit.isLimited()) {
      return false;
    }
    return this.isAvailable()
        && (this.appOpenManager == null || !this.appOpenManager.showing);
  }

  public final void buildLoader(final String adUnitId) {
    this.adUnitId = adUnitId;
    // An empty id returns before building, so adLoader keeps its earlier value.
    if (this.adUnitId.isEmpty()) {
      return;
    }
    val builder = new AdLoaderBuilder(this.app, this.adUnitId);
    // ロード完了時のコールバックを登録
    val onLoaded = new DelayedRunnable(this, this.adUnitId, 6);
    try {
      builder.remote.addNativeAdListener(new ListenerWrapper(onLoaded, 1));
    } catch (RemoteException e) {
      AdLog.warn("Failed to add google native ad listener", e);
    }
    builder.withAdListener(new NativeAdListener(this));
    builder.withNativeAdOptions(new NativeAdOptionsBuilder().build());
    this.adLoader = builder.build();
  }

  @Override
  public final void load() {
    if (this.loading || this.isAvailable() || !this.hasAdUnit()) {
      return;
    }
    // Limits are checked before loading is set, so a limited call leaves loading false and can be
    // retried.
    if (this.clickLimit.isLimited() || this.reqLimit.isLimited()) {
      return;
    }
    Log.d("lama.NativeManager", "load()");

    this.loading = true;

    val adRequest = AdRequest.make();

    this.onRequest(adRequest);
    // Counted when the request is sent, whether or not the ad arrives.
    this.reqLimit.recordEvent();

    this.loadTimer = new LoadTimeoutCallback(this, adRequest, 2);
    this.loadTimer.scheduleTimeout(RemoteConfig$Vars.AD_LOAD_TIMEOUT_MS, this.eventName("LoadTimeout"));

    this.adLoader.loadAd(adRequest);
  }
}
