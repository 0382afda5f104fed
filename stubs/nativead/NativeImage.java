// Stand-in for the ads SDK (not the real SDK): a native ad's image asset.
package nativead;

import android.graphics.drawable.Drawable;

public final class NativeImage {
    public final Drawable drawable;

    public NativeImage(Drawable drawable) {
        this.drawable = drawable;
    }
}
