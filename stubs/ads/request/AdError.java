// Stand-in for the ads SDK (not the real SDK): a load error.
package ads.request;

public final class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
