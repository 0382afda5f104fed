/*
 * Base Application that starts analytics, remote config and the Mobile Ads SDK only when the
 * current process name equals the package name; other processes get only adManagers. Remote config
 * values reach adManagers.applyRemoteConfig by two paths that share one RemoteConfigReader: a
 * RemoteConfigFallback fed by both the fetch completion and a main-thread timeout, and a
 * RemoteConfigUpdateListener for live updates. Mobile Ads start-up goes through MobileAdsSettings:
 * under its lock the caller that finds it neither initializing nor initialized starts it, and
 * later callers join its listener list. Flags then choose a background executor, a single-thread
 * executor or the calling thread.
 */
package adsmanager;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import config.ConfigHolder;

import ads.formats.AdExecutors;
import ads.formats.AdSettings;
import ads.formats.ConfigFlags;
import ads.formats.DefaultListener;

import app.store.BundleStore;

import adclient.AdsProvider;
import adclient.InitTask;
import adclient.MobileAdsSettings;
import adclient.RequestConfigParcel;
import adclient.SettingsCallback;

import logging.AdLog;

import gads.RequestConfiguration;

import lombok.val;

/**
 * 広告・計測 SDK の初期化を行う Application の基底クラス。
 *
 * <p>SDK の初期化はメインプロセスで実行されている場合のみ行う。
 */
public abstract class AdsApplication extends Application {

  public static final int DEFAULT_FLAG = 0;

  /** How long the remote config fetch may take before the values at hand are applied. */
  public static final long REMOTE_CONFIG_TIMEOUT_MS = 5000;

  /**
   * Created in onCreate before the process check, so it exists in every process; it is null before
   * onCreate.
   */
  public BundleStore adManagers;
  /**
   * Bound to the main looper, so the remote config timeout callback runs on the main thread.
   */
  public Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Shared with the fallback and the update listener; its configStore is assigned in onCreate
   * before either of them is created.
   */
  public RemoteConfigReader config = new RemoteConfigReader();

  // ---------- OVERRIDE ----------

  /**
   * アプリ起動時に一度だけ呼ばれ、広告・計測 SDK の初期化を行う。
   *
   * <p>実装では以下の順序で初期化を行う:
   * <ol>
   *   <li>{@code manager} フィールドの生成</li>
   *   <li>現在実行されているプロセスがメインプロセスかを判定し、メインプロセスの場合のみ
   *       後続の SDK 初期化を実行</li>
   *   <li>Firebase Analytics の初期化</li>
   *   <li>Remote Config の取得（取得時またはタイムアウト時に一度だけ適用、以後はライブ更新）</li>
   *   <li>Mobile Ads SDK の初期化（初期化済みの場合は完了ログのみ出力）</li>
   *   <li>{@link LogcatMonitor} の開始</li>
   * </ol>
   */
  @Override
  public void onCreate() {
    super.onCreate();

    this.adManagers = new BundleStore(this);

    val packageName = getPackageName();
    val processId = android.os.Process.myPid();
    val am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    // Stays null if no running process has this pid, and equals(null) is false, so nothing below
    // starts.
    String currentProcessName = null;
    for (val process : am.getRunningAppProcesses()) {
      if (process.pid == processId) {
        currentProcessName = process.processName;
        break;
      }
    }
    // メインプロセスでのみ実行
    if (packageName.equals(currentProcessName)) {
      // Firebase Analytics の初期化
      FirebaseAnalytics.getInstance(this);

      // Remote Config: its values reach the managers once, when fetched or at the timeout, and
      // again with each live update
      config.configStore = new ConfigHolder();
      val fallback = new RemoteConfigFallback(config, adManagers::applyRemoteConfig);
      // Fires about 5000 ms from here on the main thread; the fetch completion and this timeout
      // both reach the same fallback object.
      mainHandler.postDelayed(new DelayedCallback(fallback, "RemoteConfig fetch timeout", REMOTE_CONFIG_TIMEOUT_MS, 1), REMOTE_CONFIG_TIMEOUT_MS);
      config.configStore.fetchAndActivate().addCompletionListener(() -> fallback.runFallback("RemoteConfig fetched"));
      config.configStore.addOnConfigUpdateListener(new RemoteConfigUpdateListener(config, adManagers::applyRemoteConfig));

      // Mobile Ads SDK の初期化
      final StartupListener listener = StartupListener.INSTANCE;
      final MobileAdsSettings settings = MobileAdsSettings.getInstance();
      boolean startInit = false;
      synchronized (settings.lock) {
        if (settings.initializing) {
          // 初期化中なら完了通知の待ちに加えるだけ
          settings.listeners.add(listener);
        } else if (!settings.initialized) {
          // Setting initializing inside the lock sends any concurrent caller to the join branch
          // instead of a second start.
          settings.initializing = true;
          settings.listeners.add(listener);
          startInit = true;
        } else {
          settings.getInitializationStatus();
          Log.d("lama.Application", "onInitializationComplete");
        }
      }
      // The setup runs after settings.lock is released and is serialized by settingManagerLock
      // instead.
      if (startInit) {
        synchronized (settings.settingManagerLock) {
          try {
            settings.ensureSettingManager(this);
            settings.settingManager.setInitCallback(new SettingsCallback(settings));
            settings.settingManager.setDefaultListener(new DefaultListener());
            final RequestConfiguration requestConfig = settings.requestConfiguration;
            // The parcel is sent only when a tag differs from -1; for example, childDirectedTag 1
            // with underAgeTag -1 sends it.
            if (requestConfig.childDirectedTag != -1 || requestConfig.underAgeTag != -1) {
              try {
                settings.settingManager.setRequestConfiguration(new RequestConfigParcel(requestConfig));
              } catch (RemoteException e) {
                AdLog.error("Unable to set request configuration parcel.", e);
              }
            }
          } catch (RemoteException e) {
            // A failed setup is only logged; AdSettings.init and the init dispatch below still
            // run.
            AdLog.warn("MobileAdsSettingManager initialization failed", e);
          }
          AdSettings.init(this);
          // Both async paths need ASYNC_INIT, and BG_THREAD is checked first. With BG_THREAD
          // false, SINGLE_BG_THREAD true and ASYNC_INIT true, InitTask goes to AdExecutors.SINGLE;
          // with ASYNC_INIT false, init runs on the calling thread.
          if ((Boolean) ConfigFlags.BG_THREAD.value()
              && (Boolean) AdsProvider.INSTANCE.flags.read(AdSettings.ASYNC_INIT)) {
            AdLog.info("Initializing on bg thread");
            AdExecutors.BACKGROUND.execute(new InitTask(settings, this, 0));
          } else if ((Boolean) ConfigFlags.SINGLE_BG_THREAD.value()
              && (Boolean) AdsProvider.INSTANCE.flags.read(AdSettings.ASYNC_INIT)) {
            AdExecutors.SINGLE.execute(new InitTask(settings, this, 1));
          } else {
            AdLog.info("Initializing on calling thread");
            settings.initializeInternal(this);
          }
        }
      }

      // LogcatMonitor を開始
      new LogcatMonitor(this).start();
    }
  }
}
