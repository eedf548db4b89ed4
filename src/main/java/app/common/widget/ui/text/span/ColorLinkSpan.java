/*
 * Makes a coloured text span that draws a background highlight while pressed and passes url2 to an
 * optional listener when clicked.
 */
package app.common.widget.ui.text.span;

import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;

import app.common.widget.ui.text.span.listener.OnSpanClickListener;

/**
 * @提示 自带点击事件的CharacterStyle
 */
public class ColorLinkSpan extends TouchableCharacterSpan {

    public String url2;
    public String linkText;
    public OnSpanClickListener clickListener;
    /**
     * Default text colour, used unless the colour constructor replaces it.
     */
    public int color = 0xFF59C3F3;

    public ColorLinkSpan() {
    }

    public ColorLinkSpan(int color) {
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View view) {
        if (clickListener != null) {
            clickListener.onSpanClick(view, url2);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        // The pressed flag is set by TouchableCharacterSpan.onTouch. The highlight shows only
        // while it is true, and 0 gives a transparent background.
        ds.bgColor = pressed ? 0x7E3BABDE : 0;
        ds.setUnderlineText(false); // Remove underline
    }
}
