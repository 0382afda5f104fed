// Stand-in for the ads SDK (not the real SDK): builder of native-ad options.
package nativead;

public final class NativeAdOptionsBuilder {
    public NativeAdOptions build() {
        return new NativeAdOptions();
    }
}
