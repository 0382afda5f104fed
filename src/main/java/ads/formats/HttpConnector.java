/*
 * Opens an HTTP connection to a request's URL and follows redirects by hand, keeping the final
 * connection so close() can disconnect it. Each hop uses one flag value as both connect and read
 * timeout, logs the request and response, and accepts only http or https targets.
 */
package ads.formats;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;
import java.util.Set;

import util.AdLog;

public final class HttpConnector implements Closeable {

    public ValueSupplier limitSupplier = PlainSupplier.INSTANCE;

    public UrlRequest request = null;

    /**
     * Set only when a non-redirect response arrives; it stays null if openConnection throws, and
     * close() skips a null connection.
     */
    public HttpURLConnection connection;

    public final HttpURLConnection openConnection(UrlRequest request) throws IOException {
        this.limitSupplier = new support.IndexedSupplier(-1, 12);
        this.request = request;
        Integer.valueOf(265).intValue();
        ((Integer) this.limitSupplier.supply()).intValue();
        UrlRequest current = this.request;
        Objects.requireNonNull(current);
        String url = current.url;
        Set set = RequestHeaders.names;
        PlainSupplier registrySupplier = core.Registry.instance.plainSupplier;
        int intValue = (Integer) client.FlagHolder.current.flags.read(FlagDefs.connectTimeout);
        URL url2 = new URL(url);
        int i = 0;
        // i counts hops already made and i2 is the attempt about to start. Attempts 1 to 20 are
        // allowed; a 21st attempt, which follows 20 redirects in a row, throws "Too many
        // redirects".
        while (true) {
            int i2 = i + 1;
            if (i2 <= 20) {
                URLConnection urlConnection = url2.openConnection();
                urlConnection.setConnectTimeout(intValue);
                urlConnection.setReadTimeout(intValue);
                if (urlConnection instanceof HttpURLConnection) {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
                    HttpLogger logger = new HttpLogger();
                    logger.logRequest(httpURLConnection, (byte[]) null);
                    // Automatic redirects are off so each 3xx response returns here and its target
                    // scheme can be checked before it is followed.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    int responseCode = httpURLConnection.getResponseCode();
                    logger.logResponse(httpURLConnection, responseCode);
                    // Integer division selects every code from 300 to 399: 301 / 100 = 3, while
                    // 200 or 404 give 2 or 4 and are returned as final.
                    if (responseCode / 100 == 3) {
                        String headerField = httpURLConnection.getHeaderField("Location");
                        if (headerField != null) {
                            // Resolving against the current URL lets a relative Location such as
                            // "/next" work.
                            url2 = new URL(url2, headerField);
                            String protocol = url2.getProtocol();
                            if (protocol == null) {
                                throw new IOException("Protocol is null");
                            } else if (protocol.equals("http") || protocol.equals("https")) {
                                AdLog.debug("Redirecting to ".concat(headerField));
                                // The redirect response's connection is dropped before the next
                                // hop; only the final connection is stored.
                                httpURLConnection.disconnect();
                                i = i2;
                            } else {
                                throw new IOException("Unsupported scheme: ".concat(protocol));
                            }
                        } else {
                            throw new IOException("Missing Location header in redirect");
                        }
                    } else {
                        this.connection = httpURLConnection;
                        return httpURLConnection;
                    }
                } else {
                    throw new IOException("Invalid protocol.");
                }
            } else {
                throw new IOException("Too many redirects (20)");
            }
        }
    }

    @Override
    public final void close() {
        HttpURLConnection httpURLConnection = this.connection;
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
    }
}
