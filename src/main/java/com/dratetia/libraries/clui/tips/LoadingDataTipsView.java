/*
 * Wraps one PageAlertView in a frame and starts with the alert hidden; showEmpty shows an
 * empty-data message and hide clears it.
 */
package com.dratetia.libraries.clui.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dratetia.rentaria.R;

@Deprecated
public class LoadingDataTipsView extends FrameLayout {

    public PageAlertView alertView;

    public LoadingDataTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(R.layout.clui_widget_loading_data_tip, this);

        alertView = (PageAlertView) view.findViewById(R.id.alert_layout);

        alertView.setVisibility(GONE);
    }

    /**
     * 显示空数据
     */
    public void showEmpty(String str) {
        alertView.setClickable(false);
        alertView.setVisibility(VISIBLE);
        // 5 equals PageAlertView.Alert_NO_DATA, so the no-record image is shown beside str.
        alertView.showAlert(str, 5);
        setVisibility(VISIBLE);
    }

    public void hide() {
        // reset also hides the alert itself, so the next showEmpty has to make it visible again.
        alertView.reset();
        setVisibility(GONE);
    }
}
