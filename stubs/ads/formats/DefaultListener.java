// Stand-in for the ads SDK (not the real SDK): the setting manager's default listener (it hears nothing the stand-in sends).
package ads.formats;

public final class DefaultListener {
}
