/*
 * Exposes the inherited toolbar field of the library toolbar so callers can set its background
 * drawable directly.
 */
package com.dratetia.module.carservice.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class ClToolbar extends com.dratetia.libraries.clui.toolbar.ClToolbar {

    public ClToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setToolBarBackgroundDrawable(Drawable toolBarBackgroundDrawable) {
        toolbar.setBackground(toolBarBackgroundDrawable);
    }
}
