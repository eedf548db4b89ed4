/*
 * Shows a non-cancelable, frameless progress dialog with an optional HTML message, which is taken
 * from the public message field when the fragment is created. showProgress removes a different
 * fragment registered under the same tag and shows this one if it is not already added; any
 * exception is printed rather than thrown. Back presses still close the dialog because
 * onCreateDialog returns a Dialog whose onBackPressed dismisses the fragment directly.
 */
package app.carservice.checkout.ui;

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

public class CustomProgressFragment extends DialogFragment {

    public TextView messageView;

    /**
     * Read only in onActivityCreated; changing it afterwards does not update the shown text.
     */
    public String message = null;
    /**
     * When the message is empty, true keeps the view visible with its layout text, and false hides
     * it.
     */
    public boolean visibleWhenEmpty = false;

    public void showProgress(FragmentManager fragmentManager) {
        try {
            // The removal uses commitAllowingStateLoss, but show() commits normally and can throw
            // after state is saved. The catch below logs that case.
            if (fragmentManager.findFragmentByTag("CustomProgressFragment") != null
                    && fragmentManager.findFragmentByTag("CustomProgressFragment") != this) {
                fragmentManager.beginTransaction().remove(fragmentManager.findFragmentByTag("CustomProgressFragment")).commitAllowingStateLoss();
            }

            if (!isAdded()) {
                this.show(fragmentManager, "CustomProgressFragment");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, R.style.clcs_custom_dialog_style);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        // getTheme() carries the style set in onCreate into the new Dialog.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // This bypasses the setCancelable(false) check, so back always closes the progress
                // dialog.
                dismissAllowingStateLoss();
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.clcarservice_fragment_custom_progress, container, false);
        messageView = rootView.findViewById(R.id.textview_message);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (getDialog() != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setCancelable(false);
        // The null checks cover a missing text view in the inflated layout.
        if (!TextUtils.isEmpty(message) && messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(Html.fromHtml(message));
        } else if (messageView != null) {
            messageView.setVisibility(visibleWhenEmpty ? View.VISIBLE : View.GONE);
        }
    }
}
