/*
 * Progress dialog with a transparent style and custom layout that shows an optional message and
 * ignores touches outside it.
 */
package app.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.RestrictTo;

import com.dratetia.rentaria.R;

/**
 * 加载Dialog
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class LoadingDialog extends ProgressDialog {

    public TextView messageView;
    /**
     * Read only in onStart, so it must be set before the dialog is shown; later changes appear
     * only on the next start.
     */
    public CharSequence message;

    public LoadingDialog(Context context) {
        super(context, R.style.clpm_transparent_dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clpm_widget_progressbar);
        messageView = findViewById(R.id.clpm_loading_tv);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }
}
