package filelist;

/**
 * Ids the download-list rows are built from, set by MainActivity and FileListActivity when they
 * load. thumbId stays 0 when only FileListActivity set them: the rows then have no thumbnail.
 */
public final class FileListConfig {
    public static int itemLayout;
    public static int itemBackground;
    public static int titleId;
    public static int statusId;
    public static int progressId;
    public static int containerId;
    public static int sizeId;
    public static int thumbId;
}
