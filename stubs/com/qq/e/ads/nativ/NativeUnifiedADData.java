// Stand-in for the GDT (Tencent Ads) SDK, which is not served: com.qq.e.ads.nativ.NativeUnifiedADData.
// A plain placeholder image ad (pattern 1, 2:1, no picture URL: the app's layout keeps its
// placeholder art); bindAdToView reports an exposure, and a click on a clickable view a click.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.List;

public class NativeUnifiedADData {
    private final String posId;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public int getAdPatternType() {
        return 1; // one big image
    }

    public String getTitle() {
        return "GDT placeholder ad " + posId;
    }

    public String getDesc() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return Collections.emptyList();
    }

    public String getIconUrl() {
        return "";
    }

    public int getPictureWidth() {
        return 640;
    }

    public int getPictureHeight() {
        return 320;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) listener.onADClicked();
            });
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onADExposed();
        });
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
    }

    public void destroy() {
        listener = null;
    }
}
