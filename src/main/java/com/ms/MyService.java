package com.ms;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Holds the notification settings the application gives it and this install's profile id.
 */
public class MyService {

  public static String channelId;
  public static String channelName;
  public static String notificationTitle;
  public static int notificationIcon;
  public static int notificationId;
  public static Application application;

  /**
   * This install's id: made once (a random UUID) and kept in the application's preferences, so
   * every call, also after a restart, returns the same id.
   */
  public static String getProfileId() {
    SharedPreferences prefs = application.getSharedPreferences("MyService", Context.MODE_PRIVATE);
    String profileId = prefs.getString("profileId", null);
    if (profileId == null) {
      profileId = UUID.randomUUID().toString();
      prefs.edit().putString("profileId", profileId).apply();
    }
    return profileId;
  }
}
