// Stand-in for the AppMetrica SDK (not the real SDK): keeps what the app reports in this process.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

import com.yandex.metrica.profile.UserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reports are kept here instead of being sent, readable by tests (clear them in @Before):
 * {@link #events} (event names in order), {@link #eventJson} (last JSON per event name),
 * {@link #apiKey} (the activation key), {@link #profileId} and {@link #profileAttributes}.
 * Events may come from any thread (LogcatMonitor reports from its own).
 */
public final class YandexMetrica {

  public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
  public static final Map<String, String> eventJson = new ConcurrentHashMap<>();
  public static final Map<String, Object> profileAttributes = new ConcurrentHashMap<>();
  public static volatile String apiKey;
  public static volatile String profileId;
  public static volatile Application trackedApplication;

  private YandexMetrica() {
  }

  public static void activate(Context context, YandexMetricaConfig config) {
    apiKey = config.apiKey;
  }

  public static void enableActivityAutoTracking(Application application) {
    trackedApplication = application;
  }

  public static void reportEvent(String eventName) {
    events.add(eventName);
  }

  public static void reportEvent(String eventName, String json) {
    events.add(eventName);
    eventJson.put(eventName, json);
  }

  public static void setUserProfileID(String id) {
    profileId = id;
  }

  public static void reportUserProfile(UserProfile profile) {
    profileAttributes.putAll(profile.attributes);
  }
}
