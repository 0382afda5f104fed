/*
 * Pairs a waiting timer with the ad NativeAdShowTimer displayed, or null.
 */
package adsmanager;

import android.os.CountDownTimer;

import nativead.NativeAd;

/** 表示待ちのタイマーと、表示したネイティブ広告を保持する。 */
public final class NativeAdState {
  public CountDownTimer timer;
  public NativeAd nativeAd;
}
