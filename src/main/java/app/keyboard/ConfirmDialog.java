package app.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dratetia.rentaria.R;

/** The wallet pages' question dialog: a message with a negative and a positive button. */
public class ConfirmDialog extends Dialog {

    public TextView messageView;
    public Button negativeButton, positiveButton;

    public ConfirmDialog(Context context) {
        super(context, R.style.miremex_normal_dialog);
        setContentView(R.layout.pay_dialog_confirm);
        messageView = findViewById(R.id.pay_dialog_message);
        negativeButton = findViewById(R.id.pay_dialog_negative);
        positiveButton = findViewById(R.id.pay_dialog_positive);
        negativeButton.setOnClickListener(new DismissListener());
        positiveButton.setOnClickListener(new DismissListener());
    }

    private class DismissListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        negativeButton.setText(textId == 0 ? R.string.pay_cancel : textId);
        negativeButton.setOnClickListener(listener);
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        positiveButton.setText(textId == 0 ? R.string.pay_dialog_ok : textId);
        positiveButton.setOnClickListener(listener);
    }

    /** Only the positive button stays. */
    public void useSingleButton() {
        negativeButton.setVisibility(View.GONE);
    }

    public void hideNegativeButton() {
        useSingleButton();
    }

    /** Without the close button only the two buttons leave the dialog (back does not). */
    public void setCloseButtonVisible(boolean visible) {
        setCancelable(visible);
    }

    public void setNegativeButtonText(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }

    public void setPositiveButtonText(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        setNegativeButtonText(text, listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        setPositiveButtonText(text, listener);
    }
}
