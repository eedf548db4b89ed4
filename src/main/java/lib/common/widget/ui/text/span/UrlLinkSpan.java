package lib.common.widget.ui.text.span;

import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.widget.ui.text.span.TouchableCharacterSpan;
import app.common.widget.ui.text.span.listener.OnSpanClickListener;

/**
 * A web address in RichTextView's text; its press shows on the "网页链接" label that follows it too.
 */
public class UrlLinkSpan extends TouchableCharacterSpan {
    public OnSpanClickListener listener;
    public LinkLabelSpan labelSpan;

    public UrlLinkSpan(OnSpanClickListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public boolean onTouch(MotionEvent e, TextView view) {
        super.onTouch(e, view);
        if (labelSpan != null) {
            labelSpan.pressed = pressed;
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
        ds.setUnderlineText(false);
    }
}
