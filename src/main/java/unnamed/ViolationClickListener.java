/*
 * Routes clicks from a violations query result. Kinds 0, 3 and 4 show the same no-violations toast
 * in the fragment's context. Kinds 1 and 2 open ViolationListActivity for the fragment's selected
 * car and then call trackViolationClick; the two differ only in the boolean passed to start. The
 * owner is a ViolationsQueryObserver, whose fragment supplies the context for the toasts and the
 * car for the list.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import e.a.d.ui.ToolbarMenuUtils;
import app.violation.guardian.MainFragment;
import app.violation.guardian.ViolationsQueryObserver;
import com.dratetia.rentaria.activity.violation.ViolationListActivity;
import com.dratetia.rentaria.model.CarModel;

public final class ViolationClickListener implements View.OnClickListener {
    // selects which of the click handlers below runs
    public final int kind;
    /**
     * The ViolationsQueryObserver whose fragment provides context, selected car and click
     * tracking.
     */
    public final Object owner;

    public ViolationClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ToolbarMenuUtils.showShortToast(((ViolationsQueryObserver) this.owner).fragment.getContext(), "暂无违章，明天请继续保持哦");
                return;
            case 1:
                ViolationListActivity.Companion violationListLauncher = ViolationListActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");
                // The list is started from the clicked view's context, whereas the toasts use the
                // fragment's context.
                Context context = view.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "view.context");
                CarModel carModel = ((ViolationsQueryObserver) this.owner).fragment.selectedCar;
                // -1 is passed when no car is selected or the car has no id; for example, a
                // selected car with id 42 opens the list with 42, and a null car opens it with -1.
                int carId = -1;
                if (carModel != null) {
                    Integer id = carModel.getId();
                    if (id != null) {
                        carId = id;
                    }
                }
                // The flag true here, versus false in kind 2, is the only difference between the
                // two list-opening branches.
                violationListLauncher.start(context, carId, true);
                ((ViolationsQueryObserver) this.owner).fragment.trackViolationClick();
                return;
            case 2:
                ViolationListActivity.Companion violationListLauncher2 = ViolationListActivity.Companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");
                Context context2 = view.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context2, "view.context");
                CarModel carModel2 = ((ViolationsQueryObserver) this.owner).fragment.selectedCar;
                int carId2 = -1;
                if (carModel2 != null) {
                    Integer id = carModel2.getId();
                    if (id != null) {
                        carId2 = id;
                    }
                }
                violationListLauncher2.start(context2, carId2, false);
                ((ViolationsQueryObserver) this.owner).fragment.trackViolationClick();
                return;
            case 3:
                ToolbarMenuUtils.showShortToast(((ViolationsQueryObserver) this.owner).fragment.getContext(), "暂无违章，明天请继续保持哦");
                return;
            case 4:
                ToolbarMenuUtils.showShortToast(((ViolationsQueryObserver) this.owner).fragment.getContext(), "暂无违章，明天请继续保持哦");
                return;
            default:
                // Kinds outside 0 to 4 throw a NullPointerException.
                throw null;
        }
    }
}
