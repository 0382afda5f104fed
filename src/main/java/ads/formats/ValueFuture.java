/*
 * A settable future: reads, listeners and cancellation are delegated to a FutureState, and
 * setValue or setException completes it. When the state rejects a completion attempt, an
 * IllegalStateException is reported to the registry's error reporter and the call returns false.
 */
package ads.formats;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ValueFuture implements ObservableFuture {
    public final FutureState delegate = new FutureState();

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public boolean cancel(boolean z) {
        return this.delegate.cancel(z);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public final Object get(long j, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(j, timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        // Cancellation is detected by checking whether the stored value is a CancelledMarker, not
        // by asking the delegate.
        return this.delegate.value instanceof CancelledMarker;
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    /**
     * Returns whether this call completed the future; for example, setValue(a) followed by
     * setValue(b) returns true, then false.
     */
    public final boolean setValue(Object obj) {
        boolean set = this.delegate.trySet(obj);
        if (!set) {
            core.Registry.instance.errorReporter.report(new IllegalStateException("Provided SettableFuture with multiple values."), "SettableFuture");
        }
        return set;
    }

    public final boolean setException(Throwable th) {
        boolean set = this.delegate.trySetException(th);
        if (!set) {
            core.Registry.instance.errorReporter.report(new IllegalStateException("Provided SettableFuture with multiple values."), "SettableFuture");
        }
        return set;
    }
}
