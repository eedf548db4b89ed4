/*
 * Shows a non-cancelable progress dialog. onCreate sets a no-title style, and onCreateDialog
 * builds a Dialog whose back press dismisses the fragment. onCreateView inflates the layout and
 * keeps its message text view, onActivityCreated turns off cancelling and sets that view's
 * visibility, and onStart centers the window.
 */
package clbc.pay.callback;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dratetia.rentaria.R;

public class ProgressDialogFragment extends DialogFragment {

    /**
     * Set in onCreateView; it is null before then, which is why onActivityCreated checks it.
     */
    public TextView messageView;

    /**
     * @see DialogFragment#onActivityCreated(Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stops outside touches and the default back handling from cancelling; the dialog's
        // overridden onBackPressed below still dismisses it.
        setCancelable(false);

        if (!TextUtils.isEmpty(null) && messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(Html.fromHtml(null));
        } else if(messageView != null){
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.clbc_custom_dialog_style);
    }

    /**
     * @see DialogFragment#onCreateDialog(Bundle)
     */
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is override for press Back can dismiss the dialog.
        @SuppressWarnings("deprecation")
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the
                // activity has saved its state.
                dismissAllowingStateLoss();
            }
        };
        return dialog;
    }

    /**
     * @see DialogFragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.clbc_fragment_custom_progress, container, false);
        messageView = (TextView) viewRoot.findViewById(R.id.textview_message);
        return viewRoot;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (getDialog() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Centers the dialog window each time the fragment starts.
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
        }
    }
}
