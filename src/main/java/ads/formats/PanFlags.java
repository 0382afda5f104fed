/*
 * Declares one string flag read under the key gads:pan:experiment_id.
 */
package ads.formats;

public abstract class PanFlags {
  public static final Flag experimentIdFlag = Flag.ofString("gads:pan:experiment_id", "");
}
