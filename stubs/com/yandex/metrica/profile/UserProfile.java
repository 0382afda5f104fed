// Stand-in for the AppMetrica SDK's user profile (not the real SDK).
package com.yandex.metrica.profile;

import java.util.HashMap;
import java.util.Map;

public final class UserProfile {

  /** Attribute values by key, as applied to the builder. */
  public final Map<String, Object> attributes;

  private UserProfile(Map<String, Object> attributes) {
    this.attributes = attributes;
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private final Map<String, Object> attributes = new HashMap<>();

    public Builder apply(Attribute update) {
      attributes.put(update.key, update.value);
      return this;
    }

    public UserProfile build() {
      return new UserProfile(new HashMap<>(attributes));
    }
  }
}
