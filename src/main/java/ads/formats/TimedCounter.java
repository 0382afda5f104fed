/*
 * Tracks access timing and counts using the registry clock. At creation the start and last-access
 * times are equal; each recordAccess call sets the last-access time to now and adds one to
 * accessCount.
 */
package ads.formats;

public final class TimedCounter {
    public final UsageTracker tracker;
    public final long startTime;
    public long lastAccessTime;
    public int accessCount;
    public int successCount;
    public int failureCount;

    public TimedCounter() {
        this.tracker = new UsageTracker();
        this.accessCount = 0;
        this.successCount = 0;
        this.failureCount = 0;
        this.startTime = core.Registry.instance.clock.currentTimeMillis();
        this.lastAccessTime = this.startTime;
    }

    public final void recordAccess() {
        this.lastAccessTime = core.Registry.instance.clock.currentTimeMillis();
        this.accessCount++;
    }
}
