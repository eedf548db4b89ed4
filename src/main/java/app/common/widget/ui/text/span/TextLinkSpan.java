/*
 * Makes a clickable text span with configurable text and pressed-background colours. It can pair
 * with an image span: each touch also sets that image's pressState, so both redraw as pressed.
 * Press timing and the click decision are left to TouchableCharacterSpan.onTouch, and clicks pass
 * url3 to an optional listener.
 */
package app.common.widget.ui.text.span;

import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.widget.ui.text.span.listener.OnSpanClickListener;

/**
 * @提示 自带点击事件的CharacterStyle
 */
public class TextLinkSpan extends TouchableCharacterSpan {

    public String url3;
    public OnSpanClickListener clickListener;
    public int textColor = 0xFF718FBA;
    public int backgroundColor = 0x7E3BABDE;

    @Nullable
    public TouchableImageSpan imageSpan;

    /**
     * The url argument goes into url3, which onClick reports, not into the inherited url field.
     */
    public TextLinkSpan(String url) {
        this.url3 = url;
    }

    @Override
    public boolean onTouch(MotionEvent e, TextView view) {
        // Updates the paired image first, so the invalidate in super.onTouch redraws both parts in
        // the new state.
        if (imageSpan != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    imageSpan.pressState.set(1);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    imageSpan.pressState.set(0);
                    break;
            }
        }
        super.onTouch(e, view);
        // Always false, matching the base behaviour.
        return false;
    }

    @Override
    public void onClick(@NonNull View view) {
        if (clickListener != null) {
            clickListener.onSpanClick(view, url3);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(textColor);
        ds.bgColor = pressed ? backgroundColor : 0;
        ds.setUnderlineText(false); // Remove underline
    }
}
