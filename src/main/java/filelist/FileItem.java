package filelist;

/**
 * One row of the download list: a running download or a stored file.
 */
public final class FileItem {
    public String title;
    /**
     * Download id, or the file's hash code for stored files.
     */
    public long id;
    /**
     * Absolute path of a stored file; "" for a download.
     */
    public String path;
    public int progress;
    /**
     * 1 downloading, 2 done, 3 failed, 4 paused.
     */
    public int status;
    public String size;
}
