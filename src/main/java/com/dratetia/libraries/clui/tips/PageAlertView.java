/*
 * Shows either a loading indicator or an image-and-text alert in one inflated layout, switching
 * between them by changing the visibility of child views. The loading flag records whether the
 * content loader is showing, so showLoading and stopLoading act only on a change of state, while
 * reset and showContent clear it every time. showAlert and showAlertWithClick pick the image from
 * the alert type constants and differ only in the click listener they install.
 */
package com.dratetia.libraries.clui.tips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.dratetia.rentaria.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PageAlertView extends RelativeLayout {

    public ViewGroup contentLayout;
    public ImageView alertImage;
    public TextView alertText;
    /**
     * True only between showLoading and the next stopLoading, showContent or reset.
     */
    public boolean loading = false;
    public CLContentLoadingView loadingImage;
    public CLPageLoadingView pageLoading;

    public PageAlertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View rootView = LayoutInflater.from(context).inflate(R.layout.clui_page_alert_view, this);
        alertImage = (ImageView) rootView.findViewById(R.id.clui_alert_img);
        alertText = (TextView) rootView.findViewById(R.id.clui_alert_content);
        contentLayout = (ViewGroup) findViewById(R.id.clui_alert_layout);

        loadingImage = (CLContentLoadingView) findViewById(R.id.clui_alert_loading_image);
        pageLoading = (CLPageLoadingView) findViewById(R.id.clui_alert_page_loading);

        // Starts the view hidden, with both loaders reset.
        reset();
    }

    public void showAlert(String str, @CLPageAlertView int alertType) {
        // This runs before the type check, so an unknown type still leaves the view visible, with
        // the content area shown and whatever image and text it had before.
        showContent();
        // Clears any listener left by an earlier showAlertWithClick.
        setOnClickListener(null);

        int img = 0;
        switch (alertType) {
            case Alert_NO_DATA:
                img = R.drawable.clui_alert_no_record;
                break;
            case Alert_NO_NETWORK:
                img = R.drawable.clui_alert_no_net;
                break;
            case Alert_NO_LICENSE:
                img = R.drawable.clui_alert_no_license;
                break;
            case Alert_NO_MESSAGE:
                img = R.drawable.clui_alert_no_message;
                break;
            case Alert_NO_COLLECT_CAR:
                img = R.drawable.clui_alert_no_collect;
                break;
            case Alert_NO_COUPON:
                img = R.drawable.clui_alert_no_coupon;
                break;
            default:
                // An unknown type skips setting the image and text.
                return;
        }
        alertImage.setImageResource(img);
        alertText.setText(str);
    }

    public void showAlertWithClick(String str, @CLPageAlertView int alertType, @Nullable View.OnClickListener listener) {
        showContent();
        setOnClickListener(listener);

        int img = 0;
        switch (alertType) {
            case Alert_NO_DATA:
                img = R.drawable.clui_alert_no_record;
                break;
            case Alert_NO_NETWORK:
                img = R.drawable.clui_alert_no_net;
                break;
            case Alert_NO_LICENSE:
                img = R.drawable.clui_alert_no_license;
                break;
            case Alert_NO_MESSAGE:
                img = R.drawable.clui_alert_no_message;
                break;
            case Alert_NO_COLLECT_CAR:
                img = R.drawable.clui_alert_no_collect;
                break;
            case Alert_NO_COUPON:
                img = R.drawable.clui_alert_no_coupon;
                break;
            default:
                // An unknown type drops the listener just installed, so no click is wired to a
                // stale alert.
                setOnClickListener(null);
                return;
        }
        alertImage.setImageResource(img);
        alertText.setText(str);
    }

    public void reset() {
        // contentLayout keeps its visibility here, and showContent makes it visible again; hiding
        // the whole view hides it in the meantime.
        setVisibility(View.GONE);
        loading = false;
        loadingImage.reset();
        pageLoading.setVisibility(GONE);
        pageLoading.reset();
    }

    public void stopLoading() {
        if (loading) {
            // Only the loader is hidden here; the content area stays gone until showContent or a
            // showAlert call.
            loadingImage.hide();
            loading = false;
        }
    }

    public void showContent() {
        setVisibility(View.VISIBLE);
        loadingImage.reset();
        loading = false;
        pageLoading.setVisibility(GONE);
        pageLoading.reset();
        contentLayout.setVisibility(VISIBLE);
    }

    public void showLoading() {
        if (!loading) {
            setVisibility(View.VISIBLE);
            // pageLoading is left as it is; only reset and showContent hide the full-page loader.
            loadingImage.show();
            contentLayout.setVisibility(GONE);
            loading = true;
        }
    }

    /**
     * Lint limits the alertType parameters to these six constants, and the annotation is not kept
     * at runtime.
     */
    @IntDef({Alert_NO_DATA, Alert_NO_NETWORK, Alert_NO_MESSAGE, Alert_NO_COUPON, Alert_NO_COLLECT_CAR, Alert_NO_LICENSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CLPageAlertView {
    }

    /**
     * The values 0 to 5 are distinct, so each one maps to exactly one case in the two switch
     * statements.
     */
    public static final int Alert_NO_DATA = 5; //条款数据为空的情况
    public static final int Alert_NO_NETWORK = 4; //无网络
    public static final int Alert_NO_MESSAGE = 3; //条款消息为空的情况
    public static final int Alert_NO_COUPON = 1;  //条款优惠券为空
    public static final int Alert_NO_COLLECT_CAR = 0; //车辆为空
    public static final int Alert_NO_LICENSE = 2;
}
