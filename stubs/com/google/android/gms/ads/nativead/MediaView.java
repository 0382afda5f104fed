// Stand-in for the ads SDK (not the real SDK): the view a native ad's media content is shown in.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import adclient.NativeMediaContent;

public final class MediaView extends FrameLayout {
    public NativeMediaContent mediaContent;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaContent(NativeMediaContent mediaContent) {
        this.mediaContent = mediaContent;
    }
}
