// Stand-in for the ads SDK (not the real SDK): the SDK's background executors (daemon threads).
package ads.formats;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class AdExecutors {
    private static final ThreadFactory DAEMON = runnable -> {
        Thread thread = new Thread(runnable, "ads-bg");
        thread.setDaemon(true);
        return thread;
    };

    public static final Executor BACKGROUND = Executors.newCachedThreadPool(DAEMON);
    public static final Executor SINGLE = Executors.newSingleThreadExecutor(DAEMON);
}
