/*
 * Callback that CashTaskObserver gives to loadAd. It hides the loading view and shows the held
 * task-complete dialog only while the activity exists and is not finishing. It then reloads the
 * car by the current login token and asks for a refresh.
 */
package app.violation.guardian;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.account.LoginChecker;
import app.ui.reward.TaskCompleteDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PayDismissAction extends Lambda implements Function0 {
    public final TaskCompleteDialog $dialog;
    public final CashTaskObserver this$0;

    public PayDismissAction(TaskCompleteDialog taskCompleteDialog, CashTaskObserver cashTaskObserver) {
        super(0);
        this.$dialog = taskCompleteDialog;
        this.this$0 = cashTaskObserver;
    }

    @Override
    public Object invoke() {
        this.this$0.owner.getLoadingView().hide();
        Activity activity = this.this$0.owner.getActivity();
        // The reloads below still run when the dialog is skipped, so the data refreshes even if
        // the activity is closing.
        if (activity != null && !activity.isFinishing()) {
            TaskCompleteDialog taskCompleteDialog = this.$dialog;
            FragmentManager childFragmentManager = this.this$0.owner.getChildFragmentManager();
            taskCompleteDialog.showDialog(childFragmentManager);
        }
        this.this$0.owner.getMainViewModel().loadCarByToken(LoginChecker.getToken(this.this$0.owner.getContext()));
        this.this$0.owner.getMainViewModel().requestRefresh();
        return Unit.INSTANCE;
    }
}
