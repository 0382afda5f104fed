/*
 * Polls every 100 ms, for up to the given delay, until NativeManager.canShow() allows the loaded
 * ad to be shown, then inflates the native ad layout into the activity's placeholder and fills it
 * from the manager's current ad. Text assets come from the ad's remote interface, where a
 * RemoteException is logged and treated as a missing asset; body, media and star rating come from
 * NativeAd getters. After adding the view it reports the show, counts it, hands the shown ad to
 * the NativeAdState and clears the manager's ad so load() can fetch the next one. The timer
 * cancels itself after the first attempt that gets past canShow, whether the ad was shown or the
 * placeholder was missing.
 */
package adsmanager;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendelia.player.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import ads.formats.NativeAdImpl;
import ads.formats.VideoEventListener;

import adclient.NativeMediaContent;
import adclient.VideoController;

import logging.AdLog;

import nativead.NativeAd;

import nativeads.NativeAdIds;

import java.util.Objects;

import lombok.val;

/**
 * ネイティブ広告表示待機タイマー。
 *
 * <p>100ms ごとに広告を表示できるかを確認し、表示できる状態になったら Activity のプレースホルダに
 * 広告を表示して、表示した広告を {@link NativeAdState} に渡し、{@link CountDownTimer#cancel()} で停止する。
 */
public final class NativeAdShowTimer extends CountDownTimer {
  public final NativeManager manager;
  public final int placeholderId;
  public final int layoutId;
  public final NativeAdState holder;
  public final Activity activity;

  public NativeAdShowTimer(
      final NativeManager manager,
      final long delayMillis,
      final NativeAdState holder,
      final Activity activity) {
    // The tick interval is 100 ms; delayMillis bounds how long the timer waits for a showable ad.
    super(delayMillis, 100);
    this.manager = manager;
    this.placeholderId = R.id.nativead_placeholder;
    this.layoutId = R.layout.lama_nativead;
    this.holder = holder;
    this.activity = activity;
  }

  @Override
  public void onFinish() {}

  @Override
  public void onTick(final long l) {
    // Zero ids can't be inflated or found, so the timer stops instead of retrying on each tick.
    if (this.placeholderId == 0 || this.layoutId == 0) {
      Log.e("lama.NativeManager", "placeholderId == 0 || nativeAdLayoutId == 0");
      this.cancel();
      return;
    }
    // Returning without cancel keeps the timer polling on the next tick.
    if (!this.manager.canShow()) {
      return;
    }

    NativeAd shownAd = null;
    if (!this.manager.canShow()) {
      Log.d("lama.NativeManager", "Try to show but can't");
    } else {
      val placeholder = (FrameLayout) this.activity.findViewById(this.placeholderId);
      // A missing placeholder still ends the timer below, with holder.nativeAd set to null.
      if (placeholder == null) {
        Log.e("lama.NativeManager", "Placeholder for NativeAd is not found");
      } else {
        // Inflated with attachToRoot false; it is added to the placeholder only after all assets
        // are bound.
        val nativeAdView =
            (NativeAdView) this.activity.getLayoutInflater().inflate(this.layoutId, placeholder, false);

        // canShow() being true implies isAvailable(), so manager.ad is non-null here.
        final NativeAd nativeAd = (NativeAd) this.manager.ad;
        // Registering the asset views tells NativeAdView which child shows which asset; an id
        // missing from the layout leaves that slot null, and the requireNonNull calls below then
        // throw.
        nativeAdView.setMediaView(nativeAdView.findViewById(NativeAdIds.mediaId));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(NativeAdIds.headlineId));
        nativeAdView.setBodyView(nativeAdView.findViewById(NativeAdIds.bodyId));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(NativeAdIds.ctaId));
        nativeAdView.setIconView(nativeAdView.findViewById(NativeAdIds.iconId));
        nativeAdView.setPriceView(nativeAdView.findViewById(NativeAdIds.priceId));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(NativeAdIds.starsId));
        nativeAdView.setStoreView(nativeAdView.findViewById(NativeAdIds.storeId));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(NativeAdIds.advertiserId));

        // Some assets are guaranteed to be in every NativeAd.
        val headlineView = (TextView) Objects.requireNonNull(nativeAdView.getHeadlineView());
        val nativeAdImpl = (NativeAdImpl) nativeAd;
        String headline;
        try {
          // A RemoteException leaves the headline null, which the TextView shows as empty text.
          headline = nativeAdImpl.remote.getHeadline();
        } catch (RemoteException e) {
          AdLog.error("", e);
          headline = null;
        }
        headlineView.setText(headline);
        ((MediaView) Objects.requireNonNull(nativeAdView.getMediaView()))
            .setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
          Objects.requireNonNull(nativeAdView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
          Objects.requireNonNull(nativeAdView.getBodyView()).setVisibility(View.VISIBLE);
          ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        String callToAction;
        try {
          callToAction = nativeAdImpl.remote.getCallToAction();
        } catch (RemoteException e) {
          AdLog.error("", e);
          callToAction = null;
        }
        // A null call-to-action, including one caused by a RemoteException, hides the button.
        if (callToAction == null) {
          Objects.requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
          Objects.requireNonNull(nativeAdView.getCallToActionView()).setVisibility(View.VISIBLE);
          val callToActionView = (Button) nativeAdView.getCallToActionView();
          String callToActionText;
          try {
            callToActionText = nativeAdImpl.remote.getCallToAction();
          } catch (RemoteException e) {
            AdLog.error("", e);
            callToActionText = null;
          }
          callToActionView.setText(callToActionText);
        }

        // The icon comes from the NativeAdImpl field rather than the remote, and its drawable is
        // set directly.
        if (nativeAdImpl.icon == null) {
          Objects.requireNonNull(nativeAdView.getIconView()).setVisibility(View.GONE);
        } else {
          ((ImageView) Objects.requireNonNull(nativeAdView.getIconView()))
              .setImageDrawable(nativeAdImpl.icon.drawable);
          nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        String price;
        try {
          price = nativeAdImpl.remote.getPrice();
        } catch (RemoteException e) {
          AdLog.error("", e);
          price = null;
        }
        // Store and advertiser follow the same pattern: a null first read hides the view,
        // otherwise the view is shown and filled.
        if (price == null) {
          Objects.requireNonNull(nativeAdView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
          Objects.requireNonNull(nativeAdView.getPriceView()).setVisibility(View.VISIBLE);
          val priceView = (TextView) nativeAdView.getPriceView();
          String priceText;
          try {
            priceText = nativeAdImpl.remote.getPrice();
          } catch (RemoteException e) {
            AdLog.error("", e);
            priceText = null;
          }
          priceView.setText(priceText);
        }

        String store;
        try {
          store = nativeAdImpl.remote.getStore();
        } catch (RemoteException e) {
          AdLog.error("", e);
          store = null;
        }
        if (store == null) {
          Objects.requireNonNull(nativeAdView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
          Objects.requireNonNull(nativeAdView.getStoreView()).setVisibility(View.VISIBLE);
          val storeView = (TextView) nativeAdView.getStoreView();
          String storeText;
          try {
            storeText = nativeAdImpl.remote.getStore();
          } catch (RemoteException e) {
            AdLog.error("", e);
            storeText = null;
          }
          storeView.setText(storeText);
        }

        if (nativeAd.getStarRating() == null) {
          Objects.requireNonNull(nativeAdView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
          ((RatingBar) Objects.requireNonNull(nativeAdView.getStarRatingView()))
              .setRating(nativeAd.getStarRating().floatValue());
          nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        String advertiser;
        try {
          advertiser = nativeAdImpl.remote.getAdvertiser();
        } catch (RemoteException e) {
          AdLog.error("", e);
          advertiser = null;
        }
        if (advertiser == null) {
          Objects.requireNonNull(nativeAdView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
          val advertiserView = (TextView) Objects.requireNonNull(nativeAdView.getAdvertiserView());
          String advertiserText;
          try {
            advertiserText = nativeAdImpl.remote.getAdvertiser();
          } catch (RemoteException e) {
            AdLog.error("", e);
            advertiserText = null;
          }
          advertiserView.setText(advertiserText);
          nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is registered and filled, binding the ad to this view.
        nativeAdView.setNativeAd(nativeAd);

        // 動画コンテンツがある場合は動画イベントのリスナーを登録する
        val mediaContent = (NativeMediaContent) nativeAd.getMediaContent();
        // A RemoteException while fetching the video handle is logged and display continues
        // without it.
        try {
          // The controller gets a handle only when the ad has media and the remote reports one.
          if (mediaContent != null && mediaContent.remote.getVideoHandle() != null) {
            mediaContent.videoController.setVideoHandle(mediaContent.remote.getVideoHandle());
          }
        } catch (RemoteException e) {
          AdLog.error("Exception occurred while getting video controller", e);
        }
        // The hasVideo branch below is reached only when media content exists, so there
        // videoController comes from a non-null mediaContent.
        final VideoController videoController = mediaContent == null ? null : mediaContent.videoController;
        if (nativeAd.getMediaContent() != null) {
          val content = (NativeMediaContent) nativeAd.getMediaContent();
          boolean hasVideo = false;
          try {
            hasVideo = content.remote.hasVideoContent();
          } catch (RemoteException e) {
            AdLog.error("", e);
          }
          if (hasVideo) {
            // Video events are routed to the manager through VideoEventListener.
            videoController.setListener(new VideoEventListener(this.manager));
          }
        }

        // Clearing first replaces any ad view left from an earlier show.
        placeholder.removeAllViews();
        placeholder.addView(nativeAdView);

        Log.d("lama.NativeManager", "Ad showed");
        // The show is reported before showCount is incremented and before the next load starts.
        this.manager.reportShow();

        this.manager.showCount++;
        // 表示した広告は管理対象から外し、次の広告をロードする
        shownAd = (NativeAd) this.manager.ad;
        // ad must be cleared before load, which returns early while isAvailable() holds a fresh
        // ad.
        this.manager.ad = null;
        // load() still returns early if the click or request limit applies, leaving manager.ad
        // null until a later load.
        this.manager.load();
      }
    }

    // Runs for both outcomes past canShow: the shown ad, or null when the placeholder was missing.
    this.holder.nativeAd = shownAd;
    // cancel() stops further ticks, and CountDownTimer does not call onFinish after it.
    this.cancel();
  }
}
