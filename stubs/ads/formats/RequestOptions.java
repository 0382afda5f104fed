// Stand-in for the ads SDK (not the real SDK): options of an app-open request (the defaults; the stand-in reads none).
package ads.formats;

public final class RequestOptions {
}
