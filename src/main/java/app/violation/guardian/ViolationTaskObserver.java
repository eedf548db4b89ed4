/*
 * Reacts to a task-reward value after a violation query. A first-time reward (isFirst true) shows
 * a coupon dialog that also says whether the current violations report new ones. Any other reward
 * shows the task-complete dialog through an ad load, with ViolationCallback and
 * ViolationDismissAction as its callbacks. Either way the car list is reloaded, and null values do
 * nothing.
 */
package app.violation.guardian;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.dratetia.rentaria.model.TaskCashModel;
import com.dratetia.rentaria.model.ViolationsQueryResultModel;

import app.statistic.agent.AdStatisticUtils;
import app.ui.reward.TaskCompleteDialog;
import app.ui.reward.ViolationCouponDialog;
import app.violation.car2.AdBannerController;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ViolationTaskObserver implements Observer<Object> {
    public final MainFragment owner;

    public ViolationTaskObserver(MainFragment mainFragment) {
        this.owner = mainFragment;
    }

    @Override
    public void onChanged(Object o) {
        TaskCashModel taskCashModel = (TaskCashModel) o;
        if (taskCashModel != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("task", taskCashModel);
            // areEqual with Boolean.TRUE treats a null isFirst as false, so that case takes the
            // task-complete path.
            if (Intrinsics.areEqual(taskCashModel.isFirst(), Boolean.TRUE)) {
                this.owner.getLoadingView().hide();
                ViolationsQueryResultModel value = this.owner.getViolationViewModel().getViolations().getValue();
                String hasNewViolation;
                Integer newCountValue;
                int newCount;
                // hasNewViolation is parsed as an integer string. Null violations, a null field or
                // a non-numeric value count as 0. For example, "2" gives has_new true, while "0"
                // or "x" gives false.
                if (value != null && (hasNewViolation = value.getHasNewViolation()) != null
                        && (newCountValue = StringsKt.toIntOrNull(hasNewViolation)) != null) {
                    newCount = newCountValue;
                } else {
                    newCount = 0;
                }
                bundle.putBoolean("has_new", newCount > 0);
                FragmentManager childFragmentManager = this.owner.getChildFragmentManager();
                ViolationCouponDialog violationCouponDialog = new ViolationCouponDialog();
                violationCouponDialog.setArguments(bundle);
                violationCouponDialog.show(childFragmentManager, ViolationCouponDialog.class.getCanonicalName());
            } else {
                TaskCompleteDialog taskCompleteDialog = new TaskCompleteDialog();
                taskCompleteDialog.setArguments(bundle);
                taskCompleteDialog.setOnTaskSelected(new ViolationCallback(this));
                taskCompleteDialog.setAdController(this.owner.getWindowHelper());
                AdBannerController windowHelper = this.owner.getWindowHelper();
                String keyValue = AdStatisticUtils.INSTANCE.getKeyValue("android_xxl");
                // A blank configured ad key falls back to "5106", as in CashTaskObserver.
                if (StringsKt.isBlank(keyValue)) {
                    keyValue = "5106";
                }
                windowHelper.loadAd(keyValue, new ViolationDismissAction(taskCompleteDialog, this));
                // The refresh is requested here rather than in the dismiss action.
                this.owner.getMainViewModel().requestRefresh();
            }
            // Runs for both branches, once for each non-null value.
            this.owner.getMainViewModel().loadCarList();
        }
    }
}
