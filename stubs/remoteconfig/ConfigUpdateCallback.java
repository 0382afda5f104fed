// Stand-in for Firebase Remote Config's ConfigUpdateListener (not the real SDK): hears real-time updates.
package remoteconfig;

public interface ConfigUpdateCallback {

  void onUpdate(KeysUpdate configUpdate);

  void onError(ConfigUpdateError error);
}
