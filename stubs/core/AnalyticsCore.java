// Stand-in for the ads SDK (not the real SDK): the builder state an ad request is made from.
package core;

public final class AnalyticsCore {
    public final int kind;

    public AnalyticsCore(int kind) {
        this.kind = kind;
    }
}
