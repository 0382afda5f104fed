// Stand-in for the AppMetrica SDK's profile attribute (not the real SDK): a key and, once given, its value.
package com.yandex.metrica.profile;

public final class Attribute {

  public final String key;
  public final Object value;

  private Attribute(String key, Object value) {
    this.key = key;
    this.value = value;
  }

  public static Attribute customNumber(String key) {
    return new Attribute(key, null);
  }

  /** The update that sets this attribute to value. */
  public Attribute withValue(double value) {
    return new Attribute(key, value);
  }
}
