/*
 * Creates a PaidEventListener for a single ad and attaches it to that ad's remote through a
 * PaidEventForwarder. Each factory reads the ad unit id and value info, fixes the AdType (OTHER
 * for a request response, INTERSTITIAL, NATIVE), builds the tracker and registers it. A
 * RemoteException while reading response info is logged and the info is wrapped as null; one while
 * registering is logged, and the tracker is still returned without a listener. Any other exception
 * is logged under the OnPaidEventListener tag and rethrown.
 */
package adsmanager;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.yandex.metrica.AdType;

import ads.formats.InterstitialData;
import ads.formats.NativeAdImpl;
import ads.formats.PaidAdData;

import adclient.AdValueRemote;
import adclient.InterstitialRemote;
import adclient.PaidEventForwarder;

import logging.AdLog;

import ads.interstitial.InterstitialAd;

import nativead.NativeAd;

import gads.AdInfo;
import gads.AdValueInfo;
import gads.PaidEventListener;

import lombok.val;

public final class PaidEventTracker implements PaidEventListener {

  public final AdType adType;
  public final String adUnitId;
  public final Bundle extras;
  public final AdInfo adInfo;
  /**
   * Left null by the constructor and the factories.
   */
  public CommonAdManager manager;

  public PaidEventTracker(AdType adType, String adUnitId, AdValueInfo adValueInfo) {
    this.adType = adType;
    this.adUnitId = adUnitId;
    // A null adValueInfo leaves both extras and adInfo null.
    this.extras = adValueInfo == null ? null : adValueInfo.getExtras();
    this.adInfo = adValueInfo != null ? adValueInfo.adapterInfo : null;
  }

  public static PaidEventTracker fromAdResponse(final PaidAdData adRequestResponse) {
    try {
      final AdType type = AdType.OTHER;
      final String adUnitId = adRequestResponse.adUnitId;
      AdValueRemote responseInfo;
      try {
        responseInfo = adRequestResponse.remote.fetchResponseInfo();
      } catch (RemoteException e) {
        AdLog.remoteError("#007 Could not call remote method.", e);
        responseInfo = null;
      }
      val tracker = new PaidEventTracker(type, adUnitId, new AdValueInfo(responseInfo));
      try {
        adRequestResponse.remote.setOnPaidListener(new PaidEventForwarder(tracker));
      } catch (RemoteException e) {
        AdLog.remoteError("#007 Could not call remote method.", e);
      }
      return tracker;
    } catch (Exception e) {
      Log.e("OnPaidEventListener", e.getMessage());
      // Rethrowing compiles without a throws clause because the RemoteExceptions are caught
      // inside, which leaves only unchecked exceptions here.
      throw e;
    }
  }

  public static PaidEventTracker fromInterstitial(final InterstitialAd interstitialAd) {
    try {
      val tracker = new PaidEventTracker(
          AdType.INTERSTITIAL, ((InterstitialData) interstitialAd).adUnitId, interstitialAd.getAdValueInfo());
      val interstitialData = (InterstitialData) interstitialAd;
      try {
        final InterstitialRemote remote = interstitialData.remote;
        // A null remote skips registration, and the tracker is returned unregistered.
        if (remote != null) {
          remote.registerPaidEventListener(new PaidEventForwarder(tracker));
        }
      } catch (RemoteException e) {
        AdLog.remoteError("#007 Could not call remote method.", e);
      }
      return tracker;
    } catch (Exception e) {
      Log.e("OnPaidEventListener", e.getMessage());
      throw e;
    }
  }

  public static PaidEventTracker fromNative(final String adUnitId, final NativeAd ad) {
    try {
      final AdType type = AdType.NATIVE;
      val nativeAdImpl = (NativeAdImpl) ad;
      AdValueRemote responseInfo;
      try {
        responseInfo = nativeAdImpl.remote.getResponseInfo();
      } catch (RemoteException e) {
        AdLog.error("", e);
        responseInfo = null;
      }
      val tracker = new PaidEventTracker(type, adUnitId, AdValueInfo.of(responseInfo));
      try {
        nativeAdImpl.remote.setPaidEventListener(new PaidEventForwarder(tracker));
      } catch (RemoteException e) {
        AdLog.error("Failed to setOnPaidEventListener", e);
      }
      return tracker;
    } catch (Exception e) {
      Log.e("OnPaidEventListener", e.getMessage());
      throw e;
    }
  }
}
