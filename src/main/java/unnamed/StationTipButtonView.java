/*
 * Custom LinearLayout that inflates a tip-button layout and shows a StationTipButton's title,
 * optionally with a countdown. refreshButton drives the countdown: while countdown is positive it
 * shows the title with the seconds left and schedules itself again one second later on the
 * main-thread handler, decreasing the count each time. At zero or below it enables the container,
 * applies the title colour and shows the plain title. Detaching from the window drops any pending
 * tick.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.StationTipButton;
import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.Nullable;

public final class StationTipButtonView extends LinearLayout {
    public final FrameLayout container;
    /**
     * countdown and tipButton are not set anywhere in this class; they must be assigned before
     * refreshButton is called.
     */
    public int countdown;
    public final SimpleDraweeView icon;
    public final SimpleDraweeView iconImage;
    public final View mainView;
    public final TextView buttonText;
    /**
     * The handler is bound to the main looper, so every tick runs on the UI thread where the views
     * may be updated.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TextView tipText;
    public StationTipButton tipButton;

    public final void refreshButton() {
        int i = this.countdown;
        if (i <= 0) {
            this.container.setEnabled(true);
            StationTipButton stationTipButton = this.tipButton;
            String titleColor = stationTipButton != null ? stationTipButton.getTitleColor() : null;
            boolean z = true;
            // z means the title colour is null or blank. Only a non-blank colour is applied, and
            // Color.parseColor throws IllegalArgumentException if the string is not a valid
            // colour.
            if (titleColor != null && (!StringsKt.isBlank(titleColor))) {
                z = false;
            }
            if (!z) {
                TextView textView = this.buttonText;
                StationTipButton stationTipButton2 = this.tipButton;
                textView.setTextColor(Color.parseColor(stationTipButton2 != null ? stationTipButton2.getTitleColor() : null));
            }
            this.buttonText.setText(String.valueOf(stationTipButton != null ? stationTipButton.getTitle() : null));
            return;
        }
        StationTipButton stationTipButton3 = this.tipButton;
        // Example: a title Go with countdown 3 shows Go(3s), then Go(2s) and Go(1s) one second
        // apart. When countdown reaches 0, it shows plain Go with the container enabled. Each call
        // made while counting schedules its own tick chain, so two calls make the count fall twice
        // per second.
        this.buttonText.setText((stationTipButton3 != null ? stationTipButton3.getTitle() : null) + '(' + this.countdown + "s)");
        // Count down once per second until the button becomes enabled
        this.handler.postDelayed(new Runnable() {
            public void run() {
                StationTipButtonView stationTipButtonView = StationTipButtonView.this;
                stationTipButtonView.countdown--;
                stationTipButtonView.refreshButton();
            }
        }, 1000L);
    }

    @Override // android.view.ViewGroup
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing every pending callback stops the countdown chain, so the runnable, which holds
        // this view, stops running after detach.
        this.handler.removeCallbacksAndMessages(null);
    }

    public StationTipButtonView(@Nullable Context context) {
        super(context);
        // Inflating with this view as root attaches the layout to it and returns this view, so
        // mainView is the widget itself and the lookups below search its inflated children.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.widget_car_station_tip_button, this);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(cont…station_tip_button, this)");
        this.mainView = inflate;
        View findViewById = inflate.findViewById(R.id.tv_button);
        Intrinsics.checkNotNullExpressionValue(findViewById, "mainView.findViewById(R.id.tv_button)");
        this.buttonText = (TextView) findViewById;
        View findViewById2 = this.mainView.findViewById(R.id.sdv_img);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "mainView.findViewById(R.id.sdv_img)");
        this.iconImage = (SimpleDraweeView) findViewById2;
        View findViewById3 = this.mainView.findViewById(R.id.tv_tip);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "mainView.findViewById(R.id.tv_tip)");
        this.tipText = (TextView) findViewById3;
        View findViewById4 = this.mainView.findViewById(R.id.icon);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "mainView.findViewById(R.id.icon)");
        this.icon = (SimpleDraweeView) findViewById4;
        View findViewById5 = this.mainView.findViewById(R.id.layout);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "mainView.findViewById(R.id.layout)");
        this.container = (FrameLayout) findViewById5;
    }
}
