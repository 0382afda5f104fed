// Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue (not the real SDK): a value read and where it came from.
package ads.formats;

public final class ConfigValue {

  public final String value;
  /** 0 static (found nowhere), 1 default, 2 remote. */
  public final int source;
  public final int kind;

  public ConfigValue(String value, int source, int kind) {
    this.value = value;
    this.source = source;
    this.kind = kind;
  }
}
