// Stand-in for Firebase Remote Config's FirebaseRemoteConfigException (not the real SDK): a real-time update error and its code.
package remoteconfig;

public final class ConfigUpdateError extends Exception {

  public final int code;

  public ConfigUpdateError(String message, int code) {
    super(message);
    this.code = code;
  }
}
