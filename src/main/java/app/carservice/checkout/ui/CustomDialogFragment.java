/*
 * Shows a frameless confirm/cancel dialog. Its title, content, detail, button labels and extra
 * message come from the argument Bundle, while callbacks and display flags are set directly on
 * public fields. onCreate sets the style, onCreateView inflates the layout and wires each
 * clickable view to this fragment, onActivityCreated fills those views from the arguments, and
 * onStart sizes the window. onActivityCreated relies on the views found in onCreateView, so that
 * order must hold. replaceAndShow removes a different fragment registered under the same tag
 * before adding or showing this one.
 */
package app.carservice.checkout.ui;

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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dratetia.rentaria.R;

public class CustomDialogFragment extends DialogFragment implements View.OnClickListener {

    public TextView titleView;
    public TextView contentView;
    public TextView detailView;

    public Button confirmButton;
    public Button cancelButton;

    /**
     * Optional callbacks, run after the dialog is dismissed. They receive getDialog() and
     * BUTTON_POSITIVE or BUTTON_NEGATIVE, and a null listener means the click only dismisses.
     */
    public DialogInterface.OnClickListener cancelListener;
    public DialogInterface.OnClickListener confirmListener;

    public TextView messageView;
    /**
     * Called with messageView when the extra message is tapped; null means the tap only dismisses.
     */
    public View.OnClickListener messageClickListener;

    public View rootView;

    /**
     * Total margin in dp taken off the screen width in onStart; with centered gravity, 60 leaves
     * about 30 dp on each side.
     */
    public int horizontalMarginDp = 60;
    // 是否隐藏取消按钮
    public boolean hideCancelButton = false;
    /**
     * Read only in onActivityCreated and only when arguments exist, so it must be set before the
     * fragment is shown.
     */
    public boolean cancelableOnTouchOutside = false;

    /**
     * If this instance is already added it is shown rather than added again, since adding an
     * already-added fragment throws.
     */
    public void replaceAndShow(FragmentManager fragmentManager) {
        Fragment oldFragment = fragmentManager.findFragmentByTag("customDialogFragment");

        FragmentTransaction transactionShow = fragmentManager.beginTransaction();
        // The identity check keeps this instance from being removed when it is the one already
        // registered under the tag.
        if (oldFragment != null && oldFragment != this) {
            transactionShow.remove(oldFragment);
        }
        if (isAdded()) {
            transactionShow.show(this);
        } else {
            transactionShow.add(this, "customDialogFragment");
        }
        // Allows committing after the host saved its state; the change may then be lost on restore
        // instead of throwing.
        transactionShow.commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back presses and the default cancel paths no longer close the dialog, so the buttons are
        // the main way out.
        setCancelable(false);
        // With no arguments nothing below runs: views keep their layout defaults, and the
        // hideCancelButton and cancelableOnTouchOutside flags are ignored.
        Bundle args = getArguments();
        if (args != null) {
            if (!TextUtils.isEmpty(args.getString("title"))) {
                // Color.parseColor throws on an unrecognized string; the exception is swallowed so
                // the layout color stays.
                try {
                    String titleColor = args.getString("titleColor");
                    if (!TextUtils.isEmpty(titleColor)) {
                        titleView.setTextColor(Color.parseColor(titleColor));
                    }
                } catch (Exception ignored) {
                }
                try {
                    // getFloat returns 0 for a missing key, so 0 means keep the layout size; other
                    // values are taken as sp.
                    float titleFontSize = args.getFloat("titleFontSize");
                    if (titleFontSize != 0) {
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleFontSize);
                    }
                } catch (Exception ignored) {
                }
                titleView.setText(args.getString("title"));
            } else {
                titleView.setVisibility(View.GONE);
            }
            // Unlike the title, an empty content is not hidden; contentView keeps whatever the
            // layout gives it.
            if (!TextUtils.isEmpty(args.getString("content"))) {
                try {
                    String contentColor = args.getString("contentColor");
                    if (!TextUtils.isEmpty(contentColor)) {
                        contentView.setTextColor(Color.parseColor(contentColor));
                    }
                } catch (Exception ignored) {
                }
                try {
                    float contentFontSize = args.getFloat("contentFontSize");
                    if (contentFontSize != 0) {
                        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentFontSize);
                    }
                } catch (Exception ignored) {
                }
                String content = args.getString("content");
                try {
                    // A gravity of 0 or a missing key picks a layout from the raw string length,
                    // HTML tags included. For example, 20 characters give CENTER_VERTICAL, while
                    // 10 characters give CENTER.
                    int contentGravity = args.getInt("contentGravity", 0);
                    if (contentGravity == 0) {
                        if (content.length() > 16) {
                            contentView.setGravity(Gravity.CENTER_VERTICAL);
                        } else {
                            contentView.setGravity(Gravity.CENTER);
                        }
                    } else {
                        contentView.setGravity(contentGravity);
                    }
                } catch (Exception ignored) {
                }

                // Content is parsed as HTML, so markup such as line breaks or font tags is
                // rendered rather than shown literally.
                contentView.setText(Html.fromHtml(content));
            }
            if (!TextUtils.isEmpty(args.getString("detail"))) {
                detailView.setVisibility(View.VISIBLE);
                try {
                    String detailColor = args.getString("detailColor");
                    if (!TextUtils.isEmpty(detailColor)) {
                        detailView.setTextColor(Color.parseColor(detailColor));
                    }
                } catch (Exception ignored) {
                }
                try {
                    float detailFontSize = args.getFloat("detailFontSize");
                    if (detailFontSize != 0) {
                        detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, detailFontSize);
                    }
                } catch (Exception ignored) {
                }
                try {
                    // There is no automatic rule here: 0 or a missing key keeps the layout's
                    // gravity.
                    int detailGravity = args.getInt("detailGravity");
                    if (detailGravity != 0) {
                        detailView.setGravity(detailGravity);
                    }
                } catch (Exception ignored) {
                }
                String detail = args.getString("detail");

                detailView.setText(Html.fromHtml(detail));
            }
            if (!TextUtils.isEmpty(args.getString("buttonConfirmText"))) {
                confirmButton.setText(args.getString("buttonConfirmText"));
            }
            if (!TextUtils.isEmpty(args.getString("buttonCancelText"))) {
                cancelButton.setText(args.getString("buttonCancelText"));
            }// 额外消息类型
            // The extra message is rendered as HTML when present; otherwise its view is hidden
            // explicitly.
            String msg = args.getString("extra_message");
            if (!TextUtils.isEmpty(msg)) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(Html.fromHtml(msg));
            } else {
                messageView.setVisibility(View.GONE);
            }
            // Applied only at this point, so setting hideCancelButton after onActivityCreated has
            // no effect.
            if (hideCancelButton) {
                cancelButton.setVisibility(View.GONE);
            }
            if (cancelableOnTouchOutside) {
                getDialog().setCanceledOnTouchOutside(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses the dialog first, including taps on content, detail and the
        // message. A message tap then also forwards to messageClickListener.
        dismissAllowingStateLoss();
        int id = v.getId();
        if (id == R.id.button_confirm) {
            dismissAllowingStateLoss();
            if (confirmListener == null) {
                return;
            }
            confirmListener.onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
        } else if (id == R.id.button_cancel) {
            dismissAllowingStateLoss();
            if (cancelListener == null) {
                return;
            }
            cancelListener.onClick(getDialog(), DialogInterface.BUTTON_NEGATIVE);
        } else if (id == R.id.textview_content || id == R.id.textview_detail) {
            // content and detail clicks only dismiss the dialog
        } else if (id == R.id.message) {
            if (messageClickListener != null) {
                messageClickListener.onClick(messageView);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.clcs_custom_dialog_style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each view is looked up here, and the clickable ones are routed to onClick, which tells
        // them apart by id.
        rootView = inflater.inflate(R.layout.clcarservice_dialog_custom_layout, container, false);
        titleView = rootView.findViewById(R.id.textview_title);
        contentView = rootView.findViewById(R.id.textview_content);
        contentView.setOnClickListener(this);
        detailView = rootView.findViewById(R.id.textview_detail);
        detailView.setOnClickListener(this);
        confirmButton = rootView.findViewById(R.id.button_confirm);
        confirmButton.setOnClickListener(this);

        cancelButton = rootView.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this);

        messageView = rootView.findViewById(R.id.message);
        messageView.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // There is no window to size when no dialog exists.
        if (getDialog() != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // Width is the screen width minus the margin in pixels. For example, 1080 px at
            // density 3.0 gives 1080 - 60 × 3 = 900 px, and the height is left as it was.
            params.width = (int) (dm.widthPixels - horizontalMarginDp * dm.density);
            params.gravity = Gravity.CENTER;
            getDialog().getWindow().setAttributes(params);
        }
    }
}
