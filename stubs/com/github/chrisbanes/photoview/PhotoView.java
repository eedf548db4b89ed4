// Stand-in for chrisbanes PhotoView (com.github.chrisbanes:PhotoView, served only from JitPack, not
// Maven Central): a plain ImageView that shows the whole picture; pinch zoom is not offered, the
// largest zoom factor is only kept.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private float maximumScale = 3f;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setMaximumScale(float maximumScale) {
        this.maximumScale = maximumScale;
    }

    public float getMaximumScale() {
        return maximumScale;
    }
}
