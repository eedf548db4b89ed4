package app.feedback.ui;

import android.content.DialogInterface;

import com.dratetia.module.feedback.FillFeedbackActivity;

import java.util.List;

public class SelectItemListener implements DialogInterface.OnClickListener {
    public final FillFeedbackActivity activity;
    public final List<String> items;

    public SelectItemListener(FillFeedbackActivity activity, List<String> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.carNumber = items.get(which);
        activity.carNumberEdit.setText(activity.carNumber);
        dialog.dismiss();
    }
}
