/*
 * Progress dialog with a transparent style whose content is replaced by a custom progress-bar
 * layout.
 */
package app.ui.reward;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.dratetia.rentaria.R;

public class LoadingProgressDialog extends ProgressDialog {
    public LoadingProgressDialog(Context context) {
        super(context, R.style.transparent_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so this layout replaces the one ProgressDialog installs there.
        setContentView(R.layout.widget_progressbar);
    }
}
