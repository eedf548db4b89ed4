/*
 * Makes a URL span that hands its URL to an optional listener on click instead of URLSpan's
 * default action. It always draws in a fixed blue with an underline.
 */
package app.common.widget.ui.text.span;

import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import app.common.widget.ui.text.span.listener.OnSpanClickListener;

public class CallbackUrlSpan extends URLSpan {

    public OnSpanClickListener clickListener;

    public CallbackUrlSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onSpanClick(view, getURL());
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Sets a fixed colour, so the paint's link colour is ignored.
        ds.setColor(0xFF007FDA);
        ds.setUnderlineText(true);
    }
}
