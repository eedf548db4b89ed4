/*
 * Opens a violation query for the fragment's car on tap. It gets an AppCourierClient from the
 * router and calls openUrl with the fragment's context, a deep link and an empty third argument.
 * The link's carno parameter is orderDetail.carNumber, appended as it stands with no encoding.
 */
package app.inspection.freecheck;

import android.view.View;

import com.dratetia.support.courier.AppCourierClient;

import app.util.AppUtils;
import app.router.CourierRouter;

import java.util.Objects;

public final class ViolationQueryClickListener implements View.OnClickListener {
    public final InspectionFreeCheckFragment fragment;

    @Override
    public final void onClick(View view) {
        InspectionFreeCheckFragment inspectionFreeCheckFragment = this.fragment;
        Objects.requireNonNull(inspectionFreeCheckFragment);
        AppCourierClient appCourierClient = CourierRouter.instance.getService(AppCourierClient.class);
        appCourierClient.openUrl(inspectionFreeCheckFragment.getContext(),
                AppUtils.newBuilder("autopaiwz://violation/new_open?orderFrom=6年免检&carno=")
                        .append(inspectionFreeCheckFragment.orderDetail.carNumber).toString(), "");
    }

    public ViolationQueryClickListener(InspectionFreeCheckFragment inspectionFreeCheckFragment) {
        this.fragment = inspectionFreeCheckFragment;
    }
}
