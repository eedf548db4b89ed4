/*
 * Shows a progress dialog with no title, centred on screen, with an optional HTML message. Set
 * message before showing it. showSafely adds the fragment once through a commit that tolerates
 * state loss, onCreateView finds the message view, and onActivityCreated fills or hides it.
 */
package feedback.widget;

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
import androidx.fragment.app.FragmentManager;

import com.dratetia.rentaria.R;

public class ProgressDialogFragment extends DialogFragment {

    public TextView messageView;

    public String message = null;

    public void showSafely(FragmentManager manager) {
        // The isAdded check keeps the same instance from being added twice, and
        // commitAllowingStateLoss avoids an exception when the host has already saved its state.
        if (!isAdded()) {
            manager.beginTransaction()
                    .add(this, "progressFragment")
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Blocks cancelling by outside touches and by default back handling, but the dialog built
        // in onCreateDialog overrides back to dismiss anyway.
        setCancelable(false);

        // A null or empty message hides the text view; otherwise the text is parsed as HTML.
        if (!TextUtils.isEmpty(message) && messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(Html.fromHtml(message));
        } else if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, so the style reaches getTheme in
        // onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.clfb_ProgressDialogStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismissAllowingStateLoss();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.clfb_fragment_progress, container, false);

        messageView = root.findViewById(R.id.textview_message);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (getDialog() != null) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Done in onStart, once the dialog window exists, to centre it.
            params.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(params);
        }
    }
}
