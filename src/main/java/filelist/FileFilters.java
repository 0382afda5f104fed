package filelist;

import java.io.File;
import java.io.FileFilter;

/**
 * The files the download lists show: the mp4 files of the directory.
 */
public final class FileFilters implements FileFilter {
    public static final FileFilters INSTANCE = new FileFilters();

    @Override
    public final boolean accept(final File file) {
        return file.isFile() && file.getName().endsWith(".mp4");
    }
}
