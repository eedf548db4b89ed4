/*
 * Callback that receives the view and the URL string of a clicked span.
 */
package app.common.widget.ui.text.span.listener;

import android.view.View;

public interface OnSpanClickListener {
    void onSpanClick(View widget, String url);
}
