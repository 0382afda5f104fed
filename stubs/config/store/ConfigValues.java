// Stand-in for Firebase Remote Config's ConfigContainer (not the real SDK): a set of values as JSON.
package config.store;

import org.json.JSONObject;

public final class ConfigValues {

  public final JSONObject json;

  public ConfigValues(JSONObject json) {
    this.json = json;
  }
}
