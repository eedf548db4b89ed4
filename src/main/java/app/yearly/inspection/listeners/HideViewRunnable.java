package app.yearly.inspection.listeners;

import android.view.View;
import android.widget.TextView;

public final class HideViewRunnable implements Runnable {
    public final TextView textView;

    @Override
    public final void run() {
        // GONE rather than INVISIBLE, so the text view also gives up its layout space.
        this.textView.setVisibility(View.GONE);
    }

    public HideViewRunnable(TextView textView) {
        this.textView = textView;
    }
}
