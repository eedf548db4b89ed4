/*
 * A text view holding a public checked flag; setChecked stores the flag after setting the text
 * color to 0 and the pixel text size to 0, and drawing is left to the base class.
 */
package com.dratetia.libraries.clui.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

@Deprecated
public class ClTabsTextView extends AppCompatTextView {
    public boolean checked = false;

    public ClTabsTextView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setChecked(boolean checked) {
        setTextColor(0);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,0);
        this.checked = checked;
    }
}
