/*
 * Shows the common dialog layout as a fragment, keeping texts, flags and theme in the arguments
 * bundle so they survive recreation. The two listeners are plain fields, so a recreated instance
 * has none and its buttons only dismiss. show attaches the fragment under its class name, onCreate
 * applies the theme, onViewCreated binds the views from the bundle and onStart widens the window.
 */
package app.ui.dialog2;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dratetia.rentaria.R;

public class ConfirmDialogFragment extends DialogFragment {

    public View.OnClickListener negativeListener;
    public View.OnClickListener positiveListener;

    /**
     * A tips dialog in the common look: title, message and the two button texts.
     */
    public static ConfirmDialogFragment createCluiDialogTips(CharSequence title, CharSequence messageText,
                                                             CharSequence negativeText, CharSequence positiveText) {
        // titleEnabled and negativeButtonEnabled are not put in the bundle, so both default to
        // true in onViewCreated and this dialog shows its title and both buttons.
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putCharSequence("title", title);
        bundle.putCharSequence("content", messageText);
        bundle.putCharSequence("negativeButtonText", negativeText);
        bundle.putCharSequence("positiveButtonText", positiveText);
        bundle.putInt("themeResId", R.style.clui_dialogTipsTheme);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The positive button's action. */
    public ConfirmDialogFragment setOnClickListener(View.OnClickListener listener) {
        positiveListener = listener;
        return this;
    }

    public void showAllowingStateLoss(FragmentManager fragmentManager) {
        // show already commits with state loss allowed, so this is the same call.
        show(fragmentManager);
    }

    public void show(FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // A fragment already added under this class's canonical name is removed in the same
        // transaction, so a dialog shown earlier this way is replaced.
        Fragment f = fragmentManager.findFragmentByTag(getClass().getCanonicalName());
        if (f != null) {
            fragmentTransaction.remove(f);
        }
        if (isAdded()) {
            fragmentTransaction.show(this);
        } else {
            fragmentTransaction.add(this, getClass().getCanonicalName());
        }
        // Unlike commit, this does not throw after the host has saved its state; a show made then
        // may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no themeResId the theme is 0, which lets DialogFragment choose its
        // default theme.
        setStyle(
                STYLE_NO_TITLE,
                getArguments() != null ? getArguments().getInt("themeResId", 0) : 0
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This is requested here because window features must be set before the dialog gets its
        // content view.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.clui_dialog_common, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Sizing is done in onStart, once the dialog exists; the width becomes 70% of the display
        // width, e.g. 1080 px gives 756, and the height is kept.
        DisplayMetrics outMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            params.width = (int) (outMetrics.widthPixels * 0.7);
            getDialog().getWindow().setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView dialogTitle = view.findViewById(R.id.clui_dialog_common_title);
        TextView dialogContent = view.findViewById(R.id.clui_dialog_common_content);
        TextView dialogNegativeButton = view.findViewById(R.id.clui_dialog_common_negative_button);
        TextView dialogPositiveButton = view.findViewById(R.id.clui_dialog_common_positive_button);
        View buttonDivider = view.findViewById(R.id.clui_dialog_common_button_divider);

        // Without arguments the views keep the layout's defaults and no click handler is attached,
        // so neither button dismisses the dialog.
        if (getArguments() != null) {
            if (getArguments().getBoolean("titleEnabled", true)) {
                dialogTitle.setText(getArguments().getCharSequence("title"));
            } else {
                dialogTitle.setVisibility(View.GONE);
            }

            dialogContent.setText(getArguments().getCharSequence("content"));

            dialogPositiveButton.setText(getArguments().getCharSequence("positiveButtonText"));
            dialogPositiveButton.setOnClickListener(new FragmentPositiveClickListener(this));

            if (getArguments().getBoolean("negativeButtonEnabled", true)) {
                dialogNegativeButton.setText(getArguments().getCharSequence("negativeButtonText"));
                dialogNegativeButton.setOnClickListener(new FragmentNegativeClickListener(this));
            } else {
                dialogNegativeButton.setVisibility(View.GONE);
                buttonDivider.setVisibility(View.GONE);
            }
        }
    }
}
