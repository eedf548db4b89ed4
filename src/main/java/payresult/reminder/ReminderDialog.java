package payresult.reminder;

import android.content.Context;

import app.keyboard.ConfirmDialog;

/** The wallet pages' reminder: a message with one button. */
public class ReminderDialog extends ConfirmDialog {

    public ReminderDialog(Context context) {
        super(context);
        useSingleButton();
    }
}
