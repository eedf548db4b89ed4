/*
 * Runnable that makes a given TextView visible, letting the reveal be posted to run later.
 */
package app.ui.reward;

import android.view.View;
import android.widget.TextView;

public final class ShowViewRunnable implements Runnable {
    public final TextView textView;

    @Override
    public final void run() {
        this.textView.setVisibility(View.VISIBLE);
    }

    public ShowViewRunnable(TextView textView) {
        this.textView = textView;
    }
}
