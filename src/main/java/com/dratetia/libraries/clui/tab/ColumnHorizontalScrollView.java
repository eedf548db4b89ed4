package com.dratetia.libraries.clui.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

@Deprecated
public class ColumnHorizontalScrollView extends HorizontalScrollView {
    public OnScrollChangedListener scrollViewListener   = null;
    public boolean                 flinged;

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
        flinged = true;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Reports once per fling. It fires only after fling() set the flag, and only when l moves
        // by under 2px, reaches the measured width, or returns to 0. The flag is then cleared.
        if (scrollViewListener != null && flinged && (Math.abs(l - oldl) < 2 || l >= getMeasuredWidth() || l == 0)) {
            scrollViewListener.onScrollChanged2(this, l, t, oldl, oldt);
            flinged = false;
        }
    }

    public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged2(ColumnHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
