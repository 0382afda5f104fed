/*
 * An Application subclass. At class load it fills NativeAdIds with the view ids of the native ad
 * layout. At start it activates AppMetrica with activity auto-tracking, sets MyService's
 * notification fields and reports a user profile under MyService's profile id.
 */
package com.fendelia.player;

import com.ms.MyService;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.profile.Attribute;
import com.yandex.metrica.profile.UserProfile;

import adsmanager.AdsApplication;

import nativeads.NativeAdIds;

public class MyApplication extends AdsApplication
{
  static
  {
    NativeAdIds.mediaId = R.id.ad_media;

    NativeAdIds.headlineId = R.id.ad_headline;
    NativeAdIds.bodyId = R.id.ad_body;
    NativeAdIds.ctaId = R.id.ad_call_to_action;

    NativeAdIds.iconId = R.id.ad_app_icon;

    NativeAdIds.priceId = R.id.ad_price;
    NativeAdIds.starsId = R.id.ad_stars;
    NativeAdIds.storeId = R.id.ad_store;
    NativeAdIds.advertiserId = R.id.ad_advertiser;
  }

  @Override
  public final void onCreate()
  {
    super.onCreate();

    YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build();

    YandexMetrica.activate(getApplicationContext(), config);

    YandexMetrica.enableActivityAutoTracking(this);


    MyService.channelId = "FendeLia";
    MyService.channelName = "FendeLia";
    MyService.notificationTitle = "FendeLia";
    MyService.notificationIcon = android.R.drawable.btn_star;
    MyService.notificationId = 43212;
    // Every MyService field, including this application reference, is assigned before getProfileId
    // is called.
    MyService.application = this;

    String profileId = MyService.getProfileId();


    // The profile carries one custom number, "msv", with the value 4.0.
    UserProfile profile = UserProfile.newBuilder().apply(Attribute.customNumber("msv").withValue(4d)).build();
    // The profile id is set before the profile is reported, so the report goes under that id.
    YandexMetrica.setUserProfileID(profileId);

    YandexMetrica.reportUserProfile(profile);

  }
}
