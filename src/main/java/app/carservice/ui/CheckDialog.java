package app.carservice.ui;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * Explanation dialog: a title, a message and, for the phone top-up offer, the list of points the
 * user is asked to check before paying.
 */
public class CheckDialog {

    /** Told which page asked for the check list. */
    public interface CheckDialogListener {
    }

    public final AlertDialog dialog;
    public final TextView titleView;
    public final TextView messageView;
    public final LinearLayout contentLayout;
    public CheckDialogListener listener;

    public CheckDialog(Context context) {
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        contentLayout.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextSize(17);
        messageView = new TextView(context);
        contentLayout.addView(titleView);
        contentLayout.addView(messageView);
        dialog = new AlertDialog.Builder(context)
                .setView(contentLayout)
                .setPositiveButton("我知道了", null)
                .create();
    }

    public void setToCheckList(List<String> inputList, CheckDialogListener callBack) {
        this.listener = callBack;
        StringBuilder text = new StringBuilder();
        if (inputList != null) {
            for (String line : inputList) {
                if (text.length() > 0) {
                    text.append("<br/>");
                }
                text.append(line);
            }
        }
        messageView.setText(Html.fromHtml(text.toString()));
    }

    public void show() {
        dialog.show();
    }
}
