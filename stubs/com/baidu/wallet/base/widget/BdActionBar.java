/*
 * Stand-in for the Baidu wallet SDK's title bar (not served): a title and a right-hand button
 * zone, laid out in a row.
 */
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BdActionBar extends LinearLayout {
    public final TextView titleView;
    public final View rightImgZone;

    public BdActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        rightImgZone = new TextView(context);
        ((TextView) rightImgZone).setText("…");
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(rightImgZone);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }
}
