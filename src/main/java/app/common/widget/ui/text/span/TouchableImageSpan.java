/*
 * Base for inline image spans that react to touches. It holds a weak cache of the drawable for
 * subclasses, a press state of 0 or 1 that subclasses read while drawing, and a click-sound
 * switch. It widens the image by 2 px.
 */
package app.common.widget.ui.text.span;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @description 实现按压效果的行内图片的Span
 */

public abstract class TouchableImageSpan extends ImageSpan implements TouchListener {

    public WeakReference<Drawable> drawableRef;
    public long lastPressTime;

    public boolean playSoundEnabled = true;
    // 0 = normal, 1 = pressed
    public AtomicInteger pressState = new AtomicInteger();

    public TouchableImageSpan(Drawable d) {
        super(d);
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        int s = super.getSize(paint, text, start, end, fm);
        // The extra 2 px leave room for the highlight rectangle that PressableDrawableSpan draws 2
        // px wider than the image.
        return s + 2;
    }

}
