package adsmanager;

import ads.request.AdError;
import gads.AdListener;

import lombok.val;

/**
 * ネイティブ広告のイベントリスナー。
 *
 * <ul>
 *   <li>{@link #onAdImpression()} — 表示されたら impression を報告する。</li>
 *   <li>{@link #onAdClicked()} — クリック回数を記録し、クリックを報告する。</li>
 *   <li>{@link #onAdFailedToLoad(AdError)} — ロードに失敗した場合、エラーメッセージを
 *       {@link LoadTimeoutCallback} に渡す。</li>
 * </ul>
 */
public final class NativeAdListener extends AdListener {
  public final NativeManager manager;

  public NativeAdListener(final NativeManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onAdImpression() {
    manager.reportImpression();
  }

  @Override
  public final void onAdClicked() {
    // The click is recorded before reporting, so the next canShow or load already sees it.
    manager.clickLimit.recordEvent();
    manager.reportClick();
  }

  @Override
  public final void onAdFailedToLoad(final AdError adError) {
    val msg = adError.message;
    // The message goes to the timer created by the most recent load.
    manager.loadTimer.onLoadFailed(msg);
  }
}
