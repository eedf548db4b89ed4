/*
 * Shows a confirm/cancel dialog whose texts, colors, font sizes, gravities and button backgrounds
 * come from the argument Bundle under the KEY_ constants. onCreateView inflates the layout and
 * keeps the views. onActivityCreated then applies the arguments to them, and onStart sizes the
 * window to the screen width minus a margin. Either button dismisses the dialog, and only confirm
 * also calls confirmListener. show() removes any fragment already registered under the same tag
 * before adding this one.
 */
package app.ui.reward;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dratetia.rentaria.R;

import java.lang.ref.WeakReference;

public class CustomDialogFragment extends DialogFragment implements View.OnClickListener {

    public static final String KEY_TITLE = "title";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_BUTTON_CONFIRM_TEXT = "buttonConfirmText";
    public static final String KEY_BUTTON_CANCEL_TEXT = "buttonCancelText";
    public static final String KEY_BUTTON_CONFIRM_BACKGROUND = "buttonConfirmBackground";
    public static final String KEY_BUTTON_CANCEL_BACKGROUND = "buttonCancelBackground";
    public static final String KEY_DETAIL = "detail";
    public static final String KEY_TITLE_COLOR = "titleColor";
    public static final String KEY_TITLE_FONT_SIZE = "titleFontSize";
    public static final String KEY_CONTENT_COLOR = "contentColor";
    public static final String KEY_CONTENT_FONT_SIZE = "contentFontSize";
    public static final String KEY_CONTENT_GRAVITY = "contentGravity";
    public static final String KEY_DETAIL_COLOR = "detailColor";
    public static final String KEY_DETAIL_FONT_SIZE = "detailFontSize";
    public static final String KEY_DETAIL_GRAVITY = "detailGravity";

    public TextView titleView;
    public TextView contentView;
    public TextView detailView;
    public Button confirmButton;
    public Button cancelButton;
    public View rootView;
    /**
     * Margin in dp taken off the screen width in onStart, for both sides together.
     */
    public int horizontalMargin = 60;

    public DialogInterface.OnClickListener confirmListener;
    /**
     * Read in onActivityCreated, so it must be set before the dialog is shown.
     */
    public boolean hideCancelButton = false;

    public void show(FragmentManager fm) {

        FragmentTransaction ft = fm.beginTransaction();
        // Removing the earlier fragment in the same transaction keeps two dialogs from stacking
        // under one tag.
        Fragment prev = fm.findFragmentByTag("customDialogFragment");
        if (prev != null) {
            ft.remove(prev);
        }

        if (this.isAdded()) {
            ft.show(this);
        } else {
            ft.add(this, "customDialogFragment");
        }

        // Allowing state loss lets show() run after the activity has saved its state, at the cost
        // of losing the transaction if the state is later restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back presses and outside touches do not close the dialog, so it ends only through a
        // button.
        setCancelable(false);
        Bundle data = getArguments();
        if (data == null) {
            // Without arguments the layout's own texts stay, and returning here also skips the
            // hideCancelButton check below.
            return;
        }

        if (!TextUtils.isEmpty(data.getString(KEY_TITLE))) {
            try {
                String color = data.getString(KEY_TITLE_COLOR);
                // An empty color keeps the layout color, and a malformed one makes parseColor
                // throw into the empty catch with the same result.
                if (!TextUtils.isEmpty(color)) {
                    titleView.setTextColor(Color.parseColor(color));
                }
            } catch (Exception e) {

            }

            try {
                float fontSize = data.getFloat(KEY_TITLE_FONT_SIZE);
                // getFloat returns 0 for a missing key, so 0 means keep the layout's text size.
                if (fontSize != 0) {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                }
            } catch (Exception e) {

            }
            titleView.setText(data.getString(KEY_TITLE));
        } else {
            // An empty title removes the title view from the layout instead of showing a blank
            // line.
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getString(KEY_CONTENT))) {
            try {
                String color = data.getString(KEY_CONTENT_COLOR);
                if (!TextUtils.isEmpty(color)) {
                    contentView.setTextColor(Color.parseColor(color));
                }
            } catch (Exception e) {

            }
            try {
                float fontSize = data.getFloat(KEY_CONTENT_FONT_SIZE);
                if (fontSize != 0) {
                    contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                }
            } catch (Exception e) {
            }

            String content = data.getString(KEY_CONTENT);

            try {
                // Gravity 0 means choose by length. Content of 20 characters gets CENTER_VERTICAL,
                // while content of 10 characters gets CENTER. The length counts the raw string,
                // HTML tags included.
                int contentGravity = data.getInt(KEY_CONTENT_GRAVITY, 0);
                if (contentGravity == 0) {
                    if (content.length() > 16) {
                        contentView.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        contentView.setGravity(Gravity.CENTER);
                    }
                } else {
                    contentView.setGravity(contentGravity);
                }
            } catch (Exception e) {

            }

            // Content is rendered as HTML, so tags in the argument become styled text.
            contentView.setText(Html.fromHtml(content));
        }
        if (!TextUtils.isEmpty(data.getString(KEY_DETAIL))) {
            // Shown only when a detail string is given.
            detailView.setVisibility(View.VISIBLE);

            try {
                String color = data.getString(KEY_DETAIL_COLOR);
                if (!TextUtils.isEmpty(color)) {
                    detailView.setTextColor(Color.parseColor(color));
                }
            } catch (Exception e) {

            }
            try {
                float fontSize = data.getFloat(KEY_DETAIL_FONT_SIZE);
                if (fontSize != 0) {
                    detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                }
            } catch (Exception e) {

            }

            try {
                int contentGravity = data.getInt(KEY_DETAIL_GRAVITY);
                // Unlike content, a detail gravity of 0 keeps the layout's gravity rather than
                // choosing by length.
                if (contentGravity != 0) {
                    detailView.setGravity(contentGravity);
                }
            } catch (Exception e) {

            }


            String content = data.getString(KEY_DETAIL);

            detailView.setText(Html.fromHtml(content));
        }
        if (!TextUtils.isEmpty(data.getString(KEY_BUTTON_CONFIRM_TEXT))) {
            confirmButton.setText(data.getString(KEY_BUTTON_CONFIRM_TEXT));
        }

        // Backgrounds are drawable resource ids, and 0 means keep the layout's background.
        if (data.getInt(KEY_BUTTON_CONFIRM_BACKGROUND, 0) != 0) {
            confirmButton.setBackgroundResource(data.getInt(KEY_BUTTON_CONFIRM_BACKGROUND, 0));
        }
        if (data.getInt(KEY_BUTTON_CANCEL_BACKGROUND, 0) != 0) {
            cancelButton.setBackgroundResource(data.getInt(KEY_BUTTON_CANCEL_BACKGROUND, 0));
        }
        if (!TextUtils.isEmpty(data.getString(KEY_BUTTON_CANCEL_TEXT))) {
            cancelButton.setText(data.getString(KEY_BUTTON_CANCEL_TEXT));
        }

        if (hideCancelButton) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        new WeakReference<>(activity);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means confirmListener runs after the dialog is already closing; the
        // cancel button only dismisses.
        dismissAllowingStateLoss();
        switch (v.getId()) {
            case R.id.button_confirm:
                if (confirmListener != null) {
                    confirmListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
                }
                break;
            case R.id.button_cancel:
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the system title bar, so titleView is the only title shown.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.custom_dialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_custom_layout, container, false);
        titleView = rootView.findViewById(R.id.textview_title);
        contentView = rootView.findViewById(R.id.textview_content);
        detailView = rootView.findViewById(R.id.textview_detail);
        confirmButton = rootView.findViewById(R.id.button_confirm);
        // Both buttons route to this fragment's onClick, which tells them apart by view id.
        confirmButton.setOnClickListener(this);
        cancelButton = rootView.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        if (getDialog() == null) {
            return;
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        // Width is the screen pixels minus the margin in pixels, for example 1080 minus 60 times
        // density 3, giving 900.
        lp.width = (int) (dm.widthPixels - horizontalMargin * dm.density);         // 设置宽度
        lp.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(lp);
    }
}
