// Stand-in for Firebase Remote Config's ConfigUpdate (not the real SDK): the keys a real-time update changed.
package remoteconfig;

import java.util.Set;

public final class KeysUpdate {

  public final Set<String> updatedKeys;

  public KeysUpdate(Set<String> updatedKeys) {
    this.updatedKeys = updatedKeys;
  }
}
