/*
 * Ad dialog listener that records a finished video in the owner's queryPending flag. On close, it
 * sends a query for the current task id with code 3 if that flag is set.
 */
package app.violation.guardian;

import android.app.Activity;

import ad.callback.AdDialogListener;
import e.a.d.ui.ToolbarMenuUtils;
import app.violation.viewmodel.ViolationViewModel5;

import kotlin.Pair;

public final class VideoAdCallback implements AdDialogListener {
    public final MainFragment owner;

    public VideoAdCallback(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onDialogProgress(int i) {
        // Shows a short error toast. It needs an attached activity, because requireActivity throws
        // otherwise.
        ToolbarMenuUtils.showShortToast(this.owner.requireActivity(), "\u83b7\u53d6\u89c6\u9891\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
    }

    @Override
    public void onSuccess() {
        this.owner.queryPending = true;
    }

    @Override
    public void onClose() {
        Activity activity = this.owner.getActivity();
        // Nothing is sent once the activity is finishing. A null activity does not stop the query.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        MainFragment mainFragment = this.owner;
        // The query is also skipped if the main view model reports itself disabled.
        if (mainFragment.queryPending) {
            ViolationViewModel5 mainViewModel = mainFragment.getMainViewModel();
            String taskId = this.owner.getMainViewModel().getCurrentTaskId();
            if (!mainViewModel.isDisabled()) {
                mainViewModel.getQueryTrigger().setValue(new Pair<>(taskId, 3));
            }
        }
    }
}
