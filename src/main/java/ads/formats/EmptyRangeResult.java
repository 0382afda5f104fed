/*
 * A RangeResult that only reports the size given at construction; slice, range, bounds and
 * normalize all return this same instance.
 */
package ads.formats;

import java.util.Comparator;

public final class EmptyRangeResult extends RangeResult {
    public final int size;

    public EmptyRangeResult(int i) {
        this.size = i;
    }

    @Override
    public final int size() {
        return this.size;
    }

    /**
     * Ignores both indices, so slicing never changes the reported size.
     */
    @Override
    public final RangeResult slice(int i, int i2) {
        return this;
    }

    @Override
    public final RangeResult range(Object obj, Object obj2, Comparator comparator) {
        return this;
    }

    @Override
    public final RangeResult bounds(boolean z, boolean z2) {
        return this;
    }

    @Override
    public final RangeResult normalize() {
        return this;
    }
}
