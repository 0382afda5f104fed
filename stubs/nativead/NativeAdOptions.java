// Stand-in for the ads SDK (not the real SDK): native-ad options (the defaults; the stand-in reads none).
package nativead;

public final class NativeAdOptions {
}
