/*
 * Opens the URL of one refund entry when its row in InspectionFreeCheckFragment is tapped. The
 * router is asked for an AppCourierClient on every click. If none is registered, the tap does
 * nothing. Otherwise openUrl receives the fragment's context, the entry's url and an empty third
 * argument.
 */
package app.inspection.freecheck;

import android.view.View;

import com.dratetia.support.courier.AppCourierClient;

import app.carservice.model.RefundInfo;
import app.router.CourierRouter;

import java.util.Objects;

public final class OpenUrlClickListener implements View.OnClickListener {
    public final InspectionFreeCheckFragment fragment;
    public final RefundInfo item;

    @Override
    public final void onClick(View view) {
        InspectionFreeCheckFragment inspectionFreeCheckFragment = this.fragment;
        RefundInfo refundInfo = this.item;
        Objects.requireNonNull(inspectionFreeCheckFragment);
        AppCourierClient appCourierClient = CourierRouter.instance.getService(AppCourierClient.class);
        if (appCourierClient != null) {
            appCourierClient.openUrl(inspectionFreeCheckFragment.getContext(), refundInfo.getUrl(), "");
        }
    }

    public OpenUrlClickListener(InspectionFreeCheckFragment inspectionFreeCheckFragment, RefundInfo refundInfo) {
        this.fragment = inspectionFreeCheckFragment;
        this.item = refundInfo;
    }
}
