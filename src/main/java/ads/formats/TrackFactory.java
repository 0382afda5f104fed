/*
 * Builds one of three stream sources for a VideoPlayer, chosen by kind: 0 gives a caching source,
 * 1 a buffered source the player also records, and any other value an HTTP source. Each source
 * takes the id and the connect and read timeouts from the player's settings. When live is true,
 * the player itself is attached to the new source.
 */
package ads.formats;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class TrackFactory implements StreamSourceFactory {
    public final String id;
    public final boolean live;
    public final VideoPlayer player;
    public final int kind;

    public TrackFactory(VideoPlayer videoPlayer, String str, boolean z, int i) {
        this.kind = i;
        this.player = videoPlayer;
        this.id = str;
        this.live = z;
    }

    @Override
    public final StreamSource create() {
        int i = this.kind;
        VideoPlayer attached = null;
        if (i == 0) {
            VideoPlayer host = this.player;
            String tag = this.id;
            boolean attach = this.live;
            Objects.requireNonNull(host);
            // attached stays null unless live is true, so a non-live source is built with no
            // player attached.
            if (true == attach) {
                attached = host;
            }
            return new CachingStreamSource(
                    tag,
                    attached,
                    host.settings.connectTimeoutMs,
                    host.settings.readTimeoutMs,
                    host.settings.chunkSize,
                    host.settings.chunkCount
            );
        }
        if (i == 1) {
            VideoPlayer host = this.player;
            String tag = this.id;
            boolean attach = this.live;
            Objects.requireNonNull(host);
            if (true == attach) {
                attached = host;
            }
            PlayerSettings settings = host.settings;
            BufferedStreamSource bufferedSource = new BufferedStreamSource(
                    tag,
                    attached,
                    settings.connectTimeoutMs,
                    settings.readTimeoutMs,
                    settings.bufferSize
            );
            // A weak reference lets the player list this source without keeping it reachable once
            // no one else holds it.
            host.dataSources.add(new WeakReference(bufferedSource));
            return bufferedSource;
        } else {
            VideoPlayer host = this.player;
            String tag = this.id;
            boolean attach = this.live;
            Objects.requireNonNull(host);
            RequestProperties properties = new RequestProperties();
            VideoPlayer listenerHost = true == attach ? host : null;
            PlayerSettings settings = host.settings;
            ListenableStreamSource httpSource = new HttpStreamSource(
                    tag,
                    settings.connectTimeoutMs,
                    settings.readTimeoutMs,
                    true,
                    properties
            );
            // Unlike kinds 0 and 1, this source gets the player after construction, through
            // addTransferListener.
            if (listenerHost != null) {
                httpSource.addTransferListener(listenerHost);
            }
            return httpSource;
        }
    }
}
