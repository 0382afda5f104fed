package filelist;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;

/**
 * The storage permission the download directory needs: WRITE_EXTERNAL_STORAGE.
 */
public final class PermissionHelper {
    public static final int REQUEST_CODE = 1;
    public final Activity activity;
    /**
     * Public directory the permission is for.
     */
    public final String directoryName;

    public PermissionHelper(final Activity activity, final String directoryName) {
        this.activity = activity;
        this.directoryName = directoryName;
    }

    public final boolean hasPermission() {
        return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the user; the answer comes back through the activity's onRequestPermissionsResult.
     */
    public final void requestPermission() {
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
    }

    /**
     * Runs task only when the permission is granted, once the directory exists.
     */
    public final void withPermission(final Runnable task) {
        if (hasPermission()) {
            Environment.getExternalStoragePublicDirectory(directoryName).mkdirs();
            task.run();
        }
    }
}
