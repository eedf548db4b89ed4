/*
 * On tap, loads the violation record's image into the activity's large voucher view and then makes
 * that view visible as a full-size preview.
 */
package app.carservice.violation.pay;

import android.view.View;

import com.dratetia.module.carservice.ui.activity.violation_pay.TicketPaymentDetailActivity;

import app.common.util.AppUtils;
import app.carservice.model.InspectionOrderInfo.ViolationRecord;
import app.transform.ImageLoader;
import app.transform.LoadOptions;

public class TicketImageLoadListener implements View.OnClickListener {
    private final TicketPaymentDetailActivity ticketActivity;
    private final ViolationRecord imageInfo;

    public TicketImageLoadListener(TicketPaymentDetailActivity ticketActivity, ViolationRecord imageInfo) {
        this.ticketActivity = ticketActivity;
        this.imageInfo = imageInfo;
    }

    @Override
    public void onClick(View v) {
        // Fresh options are built on each tap, with the record's image as the source and
        // paymentVoucherBigImage as the target.
        LoadOptions options = new LoadOptions(imageInfo.getImage(), null, 0, ticketActivity.paymentVoucherBigImage, false, 0, LoadOptions.CornerType.ALL,
                false, false, 0, 0, false, true, null, false, 0x80000000, 0x80000000,
                null, false, false, null, false, null);
        ImageLoader.loadIntoActivity(ticketActivity, options);
        // The view is shown after loading starts, so it can appear before the image has arrived.
        AppUtils.showView(ticketActivity.paymentVoucherBigImage);
    }
}
