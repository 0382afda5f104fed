// Stand-in for the ads SDK (not the real SDK): the adapter that served an ad.
package gads;

public final class AdInfo {
    public final String adapterClassName;

    public AdInfo(String adapterClassName) {
        this.adapterClassName = adapterClassName;
    }
}
