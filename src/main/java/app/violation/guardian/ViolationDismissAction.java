/*
 * Callback passed to loadAd by ViolationTaskObserver. It hides the loading view and shows the held
 * task-complete dialog unless the activity is gone or finishing. Unlike PayDismissAction it
 * reloads no data, since ViolationTaskObserver requests the refresh itself right after loadAd.
 */
package app.violation.guardian;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.ui.reward.TaskCompleteDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViolationDismissAction extends Lambda implements Function0 {
    public final TaskCompleteDialog $dialog;
    public final ViolationTaskObserver this$0;

    public ViolationDismissAction(TaskCompleteDialog taskCompleteDialog, ViolationTaskObserver violationTaskObserver) {
        super(0);
        this.$dialog = taskCompleteDialog;
        this.this$0 = violationTaskObserver;
    }

    @Override
    public Object invoke() {
        this.this$0.owner.getLoadingView().hide();
        Activity activity = this.this$0.owner.getActivity();
        if (activity != null && !activity.isFinishing()) {
            TaskCompleteDialog taskCompleteDialog = this.$dialog;
            FragmentManager childFragmentManager = this.this$0.owner.getChildFragmentManager();
            taskCompleteDialog.showDialog(childFragmentManager);
        }
        return Unit.INSTANCE;
    }
}
