// Stand-in for the ads SDK (not the real SDK): a full-screen show error.
package ads.errors;

public final class AdShowError {
    public final String message;

    public AdShowError(String message) {
        this.message = message;
    }
}
