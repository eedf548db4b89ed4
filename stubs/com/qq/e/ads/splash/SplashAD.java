// Stand-in for the GDT (Tencent Ads) SDK splash ad com.qq.e.ads.splash.SplashAD, which is not
// served. fetchAndShowIn loads a plain placeholder ad (a solid view) into the container and drives
// the listener as the SDK does: loaded, present, exposure, a tick per second, dismissed after five
// seconds or when the skip view is clicked; clicking the placeholder reports a click.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAD {
    private static final long DURATION = 5000;
    private final Activity activity;
    private final View skipView;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean dismissed;

    public SplashAD(Activity activity, View skipView, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.skipView = skipView;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
        placeholder.setContentDescription("GDT placeholder ad " + posId);
        placeholder.setOnClickListener(v -> listener.onADClicked());
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (skipView != null) {
            skipView.setOnClickListener(v -> dismiss());
        }
        listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
        listener.onADPresent();
        listener.onADExposure();
        for (long left = DURATION; left > 0; left -= 1000) {
            final long l = left;
            handler.postDelayed(() -> {
                if (!dismissed) listener.onADTick(l);
            }, DURATION - left);
        }
        handler.postDelayed(this::dismiss, DURATION);
    }

    private void dismiss() {
        if (dismissed) return;
        dismissed = true;
        handler.removeCallbacksAndMessages(null);
        listener.onADDismissed();
    }
}
