/*
 * Handles three clicks on the yearly inspection start screen. Kinds 0 and 1 log an analytics event
 * and open a fixed web address through the AppCourierClient service obtained from CourierRouter.
 * Kind 2 logs an event and shows a fixed-text AlertDialog with a single positive button. The owner
 * is cast to CLCSInspectionStartActivity, which serves as the context for opening pages and
 * building the dialog.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import inspection.listeners.NoOpDialogClickListener;
import app.router.CourierRouter;
import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.CLCSInspectionStartActivity;
import com.dratetia.support.courier.AppCourierClient;
import app.analytics2.Analytics;

public final class ZalraDorClickListener implements View.OnClickListener {
    // selects which of the click handlers below runs
    public final int kind;
    public final Object owner;

    public ZalraDorClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind == 0) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
            Analytics.onEventValue(view.getContext(), "2020_nianjian4.0", "年检介绍总点击");
            AppCourierClient appCourierClient = CourierRouter.instance.getService(AppCourierClient.class);
            // getService can return null here; in that case the event has already been logged, but
            // no page opens.
            if (appCourierClient != null) {
                appCourierClient.openUrl((CLCSInspectionStartActivity) this.owner, "https://web.example/url/iUeFPQeJ", "");
            }
        } else if (kind == 1) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
            Analytics.onEventValue(view.getContext(), "2020_nianjian4.0", "查看评价总点击");
            AppCourierClient appCourierClient2 = CourierRouter.instance.getService(AppCourierClient.class);
            if (appCourierClient2 != null) {
                appCourierClient2.openUrl((CLCSInspectionStartActivity) this.owner, "https://web.example/url/yg5FPq5S", "");
            }
        } else if (kind == 2) {
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "it");
            Analytics.onEventValue(view.getContext(), "2020_nianjian4.0", "了解更多点击");
            // The activity, rather than the clicked view, is the dialog's context.
            AlertDialog.Builder builder = new AlertDialog.Builder((CLCSInspectionStartActivity) this.owner);
            builder.setTitle("年检逾期后果");
            builder.setMessage("1.未年审的车辆属于非法驾驶\n2. 未年审的车辆上路行驶扣3分，最低罚款200元\n3. 未年审的车辆造成的一切交通事故，由当事人负全部或主要责任，保险公司不负任何责任");
            // NoOpDialogClickListener is attached to the only button; AlertDialog dismisses itself
            // when that button is pressed.
            builder.setPositiveButton("我已了解", NoOpDialogClickListener.INSTANCE);
            builder.create().show();
        } else {
            // Any kind other than 0, 1 or 2 throws a NullPointerException, matching the default
            // branch of the other listeners.
            throw null;
        }
    }
}
