/*
 * Turns a posted TaskCashModel into a task-complete dialog. The model reaches the dialog as its
 * "task" parcelable argument, and the dialog's task selection is routed to PayCallback. The dialog
 * is shown from PayDismissAction, the callback passed to loadAd, which also reloads data. Null
 * values are ignored.
 */
package app.violation.guardian;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.model.TaskCashModel;

import app.statistic.agent.AdStatisticUtils;
import app.ui.reward.TaskCompleteDialog;
import app.violation.car2.AdBannerController;

import kotlin.text.StringsKt;

public final class CashTaskObserver implements Observer<Object> {
    public final MainFragment owner;

    public CashTaskObserver(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onChanged(Object o) {
        TaskCashModel taskCashModel = (TaskCashModel) o;
        if (taskCashModel != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("task", taskCashModel);
            TaskCompleteDialog taskCompleteDialog = new TaskCompleteDialog();
            taskCompleteDialog.setArguments(bundle);
            taskCompleteDialog.setOnTaskSelected(new PayCallback(this));
            taskCompleteDialog.setAdController(this.owner.getWindowHelper());
            AdBannerController windowHelper = this.owner.getWindowHelper();
            String keyValue = AdStatisticUtils.INSTANCE.getKeyValue("android_xxl");
            // A blank configured ad key falls back to the fixed key "5106".
            if (StringsKt.isBlank(keyValue)) {
                keyValue = "5106";
            }
            windowHelper.loadAd(keyValue, new PayDismissAction(taskCompleteDialog, this));
        }
    }
}
