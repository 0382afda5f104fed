/*
 * Compares files by last-modified time; getFiles uses it to sort the listed mp4 files.
 */
package filelist;

import java.io.File;
import java.util.Comparator;

/**
 * Order of the stored files: newest first.
 */
public final class FileComparators implements Comparator<File> {
    public static final FileComparators INSTANCE = new FileComparators();

    @Override
    public final int compare(final File a, final File b) {
        // Putting b before a reverses the order, and Long.compare avoids the overflow that
        // subtracting timestamps could give.
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
