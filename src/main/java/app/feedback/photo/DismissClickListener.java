/*
 * Closes the adapter's shared photo popup without choosing a source.
 */
package app.feedback.photo;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final PhotoAdapter2 adapter;

    public DismissClickListener(PhotoAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.popupWindow.dismiss();
    }
}
