package unnamed;

import android.content.Context;
import android.view.View;

import com.dratetia.rentaria.activity.violation.ViolationListActivity;
import com.dratetia.rentaria.model.CarModel;

import e.a.d.ui.ToolbarMenuUtils;
import app.violation.guardian.MainFragment;
import app.violation.guardian.ViolationsResultBinder;

public final class ViolationClickListener2 implements View.OnClickListener {
    public final int caseId;
    public final Object target;

    public ViolationClickListener2(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int carId;
        int kind = this.caseId;
        if (kind == 0) {
            ToolbarMenuUtils.showShortToast(((ViolationsResultBinder) this.target).fragment.getContext(), "暂无违章，明天请继续保持哦");
        } else if (kind == 1) {
            ViolationListActivity.Companion companion = ViolationListActivity.Companion;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "view");
            Context context = view.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "view.context");
            CarModel carModel = ((ViolationsResultBinder) this.target).fragment.selectedCar;
            Integer id;
            if (carModel == null || (id = carModel.getId()) == null) {
                carId = -1;
            } else {
                carId = id.intValue();
            }
            companion.start(context, carId, false);
            ((ViolationsResultBinder) this.target).fragment.trackViolationClick();
        } else {
            throw null;
        }
    }
}
