/*
 * Click handler for the inspection entry card: it takes the activity and plate stored on the
 * callback that created it and passes both to CLCSInspectionStartActivity.start.
 */
package com.dratetia.module.carservice.ui.activity.violation_pay;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.new_yearly_inspection.CLCSInspectionStartActivity;

public class PaymentOrderDetailActivity$InspectionEntryCallback$InspectionEntryClickListener implements View.OnClickListener {

    public final PaymentOrderDetailActivity$InspectionEntryCallback callback;

    public PaymentOrderDetailActivity$InspectionEntryCallback$InspectionEntryClickListener(PaymentOrderDetailActivity$InspectionEntryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The plate is the one captured when the entry request was made, not a value read again
        // from the activity.
        PaymentOrderDetailActivity$InspectionEntryCallback entryCallback = callback;
        CLCSInspectionStartActivity.start(entryCallback.outer, entryCallback.plate);
    }
}
