/*
 * A base Comparator whose reverse() wraps this instance in a ReverseComparator.
 */
package ads.formats;

import java.util.Comparator;

public abstract class ReversibleComparator implements Comparator {
    @Override
    public abstract int compare(Object obj, Object obj2);

    public ReversibleComparator reverse() {
        return new ReverseComparator(this);
    }
}
