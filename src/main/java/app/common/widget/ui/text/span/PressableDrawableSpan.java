/*
 * Draws an inline image that highlights while pressed and reports a click with its url. Each touch
 * also sets the pressed flag of the paired text span touchSpan, so the image and its text
 * highlight together. touchSpan and clickListener are dereferenced in onTouch, so both must be set
 * before touches arrive. draw reads pressState to paint the highlight rectangle under the image.
 */
package app.common.widget.ui.text.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import app.common.widget.ui.text.span.listener.OnSpanClickListener;

public class PressableDrawableSpan extends TouchableImageSpan {

    public String url;
    public Paint highlightPaint;
    public OnSpanClickListener clickListener;
    public Rect highlightRect;
    public TouchableCharacterSpan touchSpan;

    public PressableDrawableSpan(Drawable b, String url) {
        super(b);
        this.highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.url = url;
        this.highlightPaint.setColor(0x7E3BABDE);
        this.highlightPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public boolean onTouch(MotionEvent e, TextView view) {

        // Mirrors the press onto the paired text span before the image's own state is handled.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchSpan.pressed = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchSpan.pressed = false;
                break;
        }

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.lastPressTime = System.currentTimeMillis();
                // A second down event while already pressed returns early without invalidating.
                if (pressState.get() == 1) {
                    return false;
                }
                pressState.set(1);
                break;
            case MotionEvent.ACTION_UP:
                if (pressState.get() != 0) {
                    pressState.set(0);
                    view.invalidate();
                }
                // A click needs a release within 500 ms of the down event. A press at 1000 ms
                // released at 1400 ms clicks, and one released at 1600 ms does not.
                if (System.currentTimeMillis() - lastPressTime < 500) {
                    if (playSoundEnabled) {
                        view.playSoundEffect(SoundEffectConstants.CLICK);
                    }
                    clickListener.onSpanClick(view, url);
                }
                // This returns before the shared invalidate below, so an up event redraws only
                // when the state actually changed.
                return false;
            case MotionEvent.ACTION_CANCEL:
                if (pressState.get() == 0) {
                    return false;
                }
                pressState.set(0);
                break;
            default:
                // Other actions, such as move, change no state and skip the redraw.
                return false;
        }
        view.invalidate();
        return false;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The drawable is held weakly and fetched again from getDrawable whenever the cached one
        // has been collected.
        WeakReference<Drawable> sDrawable = drawableRef;
        Drawable b = sDrawable != null ? sDrawable.get() : null;
        if (b == null) {
            b = getDrawable();
            drawableRef = new WeakReference<>(b);
        }
        if (b instanceof BitmapDrawable) {
            // A recycled bitmap cannot be drawn, so the span draws nothing, not even the
            // highlight.
            if (((BitmapDrawable) b).getBitmap().isRecycled()) {
                return;
            }
        }

        canvas.save();
        int width = b == null ? 0 : b.getBounds().width();
        if (pressState.get() == 1) {
            if (highlightRect == null) {
                // Built on the first pressed draw and then reused, so it keeps that draw's
                // position. The extra 2 px match the width TouchableImageSpan.getSize adds.
                highlightRect = new Rect((int) x, top, (int) x + width + 2, bottom);
            }
            canvas.drawRect(highlightRect, highlightPaint);
        }

        if (b != null) {
            Rect bounds = b.getBounds();
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Centres the drawable in the font height. For example, ascent -40 and descent 10 give
            // a height of 50, and bounds 0..30 shift the drawable down by (50-30)/2 = 10.
            canvas.translate(x, top + (metrics.descent - metrics.ascent - bounds.bottom + bounds.top) / 2f);
            b.draw(canvas);
        }

        canvas.restore();
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // A missing drawable takes no horizontal space.
        if (getDrawable() == null) {
            return 0;
        }
        if (fm != null) {
            // Loads fm with the paint's own metrics before the superclass sizing runs. The
            // returned width comes from the superclass chain, which adds 2 px.
            Paint.FontMetricsInt _fm = paint.getFontMetricsInt();
            fm.ascent = _fm.ascent;
            fm.descent = _fm.descent;
            fm.top = _fm.top;
            fm.bottom = _fm.bottom;
        }
        return super.getSize(paint, text, start, end, fm);
    }
}
