// Stand-in for the GDT (Tencent Ads) SDK, which is not served: com.qq.e.ads.nativ.MediaView, the
// view a native video ad plays in (here a plain frame).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
