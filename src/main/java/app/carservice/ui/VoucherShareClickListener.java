/*
 * Confirm handler of the coupon pick dialog. It closes the dialog, then sends the coupon chosen in
 * the adapter as a gift pack claim through ChezhuApi, and VoucherClaimCallback handles the reply.
 */
package app.carservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.carservice.adapter.VoucherAdapter;
import app.carservice.util.ChezhuApi;
import app.converter.ServiceLocator;
import app.util.CommonUtils;
import ui.tips.dialog.TipsDialog;

public final class VoucherShareClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public final VoucherAdapter adapter;
    public final String pageId;
    public final int requestType;
    public final TipsDialog tipsDialog;
    public final ShareDialogs.ShareResultCallback callback;

    public VoucherShareClickListener(Activity activity, Dialog dialog, VoucherAdapter adapter, String pageId, int requestType, TipsDialog tipsDialog, ShareDialogs.ShareResultCallback callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.adapter = adapter;
        this.pageId = pageId;
        this.requestType = requestType;
        this.tipsDialog = tipsDialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // The pick dialog is closed before the selection check, so it is gone even when nothing
        // was selected.
        ShareDialogs.dismissIfShowing(dialog);
        // Without a selected gift code, no request is sent and the failure message is shown
        // instead.
        if (CommonUtils.isNotNull(adapter.getSelectedGiftCode())) {
            Activity activity = this.activity;
            String pageId = this.pageId;
            int requestType = this.requestType;
            String selectedGiftCode = adapter.getSelectedGiftCode();
            TipsDialog tipsDialog = this.tipsDialog;
            ShareDialogs.ShareResultCallback callback = this.callback;
            // The call is enqueued and runs asynchronously. Its reply reaches VoucherClaimCallback
            // together with the same pageId, requestType, callback and tipsDialog.
            ServiceLocator.create(ChezhuApi.class).takeGiftPack(pageId, requestType, selectedGiftCode).enqueue(new VoucherClaimCallback(activity, pageId, requestType, callback, tipsDialog));

        } else {
            ShareDialogs.showMessage(activity, tipsDialog, "领取失败");
        }
    }
}
