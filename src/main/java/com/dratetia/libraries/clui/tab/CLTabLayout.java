package com.dratetia.libraries.clui.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The app's tab strip: Material's TabLayout, whose Tab, TabView and OnTabSelectedListener the
 * callers use through this name.
 */
public class CLTabLayout extends TabLayout {

    public CLTabLayout(Context context) {
        super(context);
    }

    public CLTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CLTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
