// Stand-in for the Baidu mobads SDK, which is not served: com.baidu.mobad.feeds.NativeResponse.
// A plain placeholder feed ad: a title, no picture (the app's layout keeps its placeholder art),
// exposure reported when its view is registered, a click reported through handleClick.
package com.baidu.mobad.feeds;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class NativeResponse {
    private final String adPlaceId;
    private AdInteractionListener listener;

    NativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public String getTitle() {
        return "Baidu placeholder ad " + adPlaceId;
    }

    public String getImageUrl() {
        return "";
    }

    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    public String getAdLogoUrl() {
        return "";
    }

    public int getMainPicWidth() {
        return 0;
    }

    public int getMainPicHeight() {
        return 0;
    }

    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener != null) this.listener.onADExposed();
        });
    }

    public void handleClick(View view) {
        if (listener != null) listener.onAdClick();
    }

    public interface AdInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onADExposed();

        void onADStatusChanged();
    }
}
