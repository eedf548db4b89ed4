/*
 * A LinearLayout that intercepts every touch, so its children never receive any, whenever the
 * boolean at index 0 of ResIds.ids is true.
 */
package com.dratetia.module.carservice.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import app.common.util.ResIds;

public class ShieldLinearLayout extends LinearLayout {
    public boolean shieldTouch = false;

    public ShieldLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ResIds.ids);
        shieldTouch = a.getBoolean(0, false);
        a.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Checked per event, so changing shieldTouch at runtime applies from the next check.
        return shieldTouch || super.onInterceptTouchEvent(ev);
    }

}
