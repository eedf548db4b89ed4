/*
 * Shows the shared common dialog layout with an optional title, a message, a positive button and
 * an optional negative button, at 70% of the screen width. The constructor only stores texts,
 * flags and listeners in public fields. onCreate reads them once to fill the views, while the
 * click handlers read the listener fields at click time.
 */
package app.ui.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dratetia.rentaria.R;

public class CommonDialog extends Dialog {

    public CharSequence title;
    public boolean titleVisible;
    public CharSequence content;
    public CharSequence positiveText;
    /**
     * Null is allowed: the positive button then only dismisses the dialog.
     */
    public View.OnClickListener positiveListener;
    public CharSequence negativeText;
    public boolean negativeEnabled;
    public View.OnClickListener negativeListener;

    public CommonDialog(Context context, int themeRes, CharSequence title, boolean titleVisible,
                        CharSequence content, CharSequence positiveText, View.OnClickListener positiveListener,
                        CharSequence negativeText, View.OnClickListener negativeListener, boolean negativeEnabled,
                        DialogOptions options) {
        super(context, themeRes);
        this.title = title;
        this.titleVisible = titleVisible;
        this.content = content;
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        this.negativeText = negativeText;
        this.negativeListener = negativeListener;
        this.negativeEnabled = negativeEnabled;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clui_dialog_common);

        TextView dialogTitle = findViewById(R.id.clui_dialog_common_title);
        TextView dialogContent = findViewById(R.id.clui_dialog_common_content);
        TextView dialogNegativeButton = findViewById(R.id.clui_dialog_common_negative_button);
        TextView dialogPositiveButton = findViewById(R.id.clui_dialog_common_positive_button);
        View buttonDivider = findViewById(R.id.clui_dialog_common_button_divider);

        // A hidden title is set to GONE so it takes no space, and its text is never set.
        if (titleVisible) {
            dialogTitle.setText(title);
        } else {
            dialogTitle.setVisibility(View.GONE);
        }

        dialogContent.setText(content);

        dialogPositiveButton.setText(positiveText);
        dialogPositiveButton.setOnClickListener(new PositiveClickListener(this));

        if (negativeEnabled) {
            dialogNegativeButton.setText(negativeText);
            dialogNegativeButton.setOnClickListener(new NegativeClickListener(this));
        } else {
            // The divider between the buttons goes too, leaving the positive button alone in the
            // row.
            dialogNegativeButton.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        }

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // This is 70% of the display width in pixels, truncated to int, e.g. 1080 px gives
            // 756; the height is left as the window already has it.
            layoutParams.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.7);
            window.setAttributes(layoutParams);
        }
    }
}
