package lib.common.widget.ui.text.span;

import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.widget.ui.text.span.TouchableCharacterSpan;
import app.common.widget.ui.text.span.listener.OnSpanClickListener;

/**
 * The "网页链接" label RichTextView inserts after a web address; it opens the same address and
 * shows its press on the address span too.
 */
public class LinkLabelSpan extends TouchableCharacterSpan {
    public OnSpanClickListener listener;
    public UrlLinkSpan urlSpan;

    public LinkLabelSpan(String url) {
        this.url = url;
    }

    @Override
    public boolean onTouch(MotionEvent e, TextView view) {
        super.onTouch(e, view);
        if (urlSpan != null) {
            urlSpan.pressed = pressed;
        }
        return false;
    }

    @Override
    public void onClick(@NonNull View view) {
        if (listener != null) {
            listener.onSpanClick(view, url);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(0xFF007FDA);
        ds.bgColor = pressed ? 0x7E3BABDE : 0;
        ds.setUnderlineText(true);
    }
}
