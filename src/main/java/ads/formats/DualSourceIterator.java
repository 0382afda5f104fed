/*
 * Iterates either a LazyList or an Object array, chosen by which constructor ran and recorded in
 * mode (0 for the list, 1 for the array). In list mode it reads from the list's cache and fills
 * that cache from the list's inner iterator as needed, so items already pulled stay available to
 * every later reader of the same cache. Neither mode supports remove.
 */
package ads.formats;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class DualSourceIterator implements Iterator {
    public final int mode;
    public final Object source;
    public int position;

    public DualSourceIterator(LazyList sourceNodes) {
        this.mode = 0;
        this.source = sourceNodes;
        this.position = 0;
    }

    @Override
    public Object next() {
        switch (mode) {
            case 0: {
                // Cached items are served first. Once position reaches the cache size, one item is
                // pulled from the inner iterator, appended, and the recursive call then returns it
                // from the cache.
                if (position < ((LazyList) source).cache.size()) {
                    return ((LazyList) source).cache.get(position++);
                } else {
                    ((LazyList) source).cache.add(((LazyList) source).iterator.next());
                    return next();
                }
            }
            default: {
                try {
                    return ((Object[]) source)[position++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Undoes the increment so that a failed call leaves position equal to the
                    // array length and hasNext keeps returning false.
                    position--;
                    throw new NoSuchElementException(e.getMessage());
                }
            }
        }
    }

    @Override
    public void remove() {
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override
    public boolean hasNext() {
        switch (mode) {
            case 0:
                // True while unread cached items remain or the inner iterator can still supply one
                // to fill the cache.
                return position < ((LazyList) source).cache.size() || ((LazyList) source).iterator.hasNext();
            default:
                return position < ((Object[]) source).length;
        }
    }

    public DualSourceIterator(Object[] source) {
        this.mode = 1;
        this.source = source;
    }
}
