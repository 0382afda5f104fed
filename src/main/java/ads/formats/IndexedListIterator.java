/*
 * A read-only ListIterator with a cursor that moves between 0 and size. Elements are read by
 * casting this to ListViewIterator and indexing its list, and add and set always throw.
 */
package ads.formats;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public abstract class IndexedListIterator extends ReadOnlyIterator implements ListIterator {
    public final int size;
    /**
     * The cursor sits between elements: next() reads at position then advances, and previous()
     * steps back then reads, so next() followed by previous() returns the same element.
     */
    public int position;

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.position > 0;
    }

    @Override
    public final int nextIndex() {
        return this.position;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            ListViewIterator view = (ListViewIterator) this;
            int i = this.position;
            this.position = i + 1;
            return view.list.get(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        return this.position - 1;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            ListViewIterator view = (ListViewIterator) this;
            int i = this.position - 1;
            this.position = i;
            return view.list.get(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }

    /**
     * Arguments are (size, start): (5, 5) starts at the end, so hasNext() is false and previous()
     * returns index 4.
     */
    public IndexedListIterator(int i, int i2) {
        super(0);
        base.SharedDefaults.checkPosition(i2, i);
        this.size = i;
        this.position = i2;
    }
}
