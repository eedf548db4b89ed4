package app.carservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.dratetia.rentaria.R;

import app.carservice.adapter.ShareAdapter;
import app.carservice.checkout.ui.DialogDismissClickListener;
import app.carservice.checkout.ui.DialogHolderListener;
import app.carservice.checkout.ui.DialogHost;
import app.carservice.checkout.ui.ShareDialog;
import app.carservice.model.ActivityInfo;
import ui.tips.dialog.TipsDialog;

/**
 * Confirm button of the coupon share dialog: closes it and opens the share sheet for the
 * activity's share content; the share's progress goes to a ShareCouponListener.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String pageId;
    public final int requestType;
    public final ActivityInfo data;
    public final DialogHost host;
    public final TipsDialog tipsDialog;
    public final ShareDialogs.ShareResultCallback callback;
    public final Dialog dialog;

    public ShareClickListener(Activity activity, String pageId, int requestType, ActivityInfo data, DialogHost host,
                              TipsDialog tipsDialog, ShareDialogs.ShareResultCallback callback, Dialog dialog) {
        this.activity = activity;
        this.pageId = pageId;
        this.requestType = requestType;
        this.data = data;
        this.host = host;
        this.tipsDialog = tipsDialog;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ShareDialogs.dismissIfShowing(dialog);
        ShareLinkContent content = new ShareLinkContent();
        ActivityInfo.ShareContent shareContent = data.getShareContent();
        if (shareContent != null) {
            content.title = shareContent.getImg_src();
            content.subtitle = shareContent.getTitle();
            content.imageUrl = shareContent.getSubtitle();
            content.link = shareContent.getShare_link();
        }
        DialogHost host = this.host != null ? this.host : new DialogHost(activity, content);
        host.paymentService = content;
        host.channelAdapter = new ShareCouponListener(activity, tipsDialog, pageId, requestType, data, callback);

        ShareDialog shareDialog = new ShareDialog(activity);
        host.shareDialog = shareDialog;
        host.contentLayout = shareDialog.findViewById(R.id.dialog_content);
        host.titleView = shareDialog.findViewById(R.id.share_title);
        shareDialog.findViewById(R.id.share_cancel).setOnClickListener(new DialogDismissClickListener(host));

        ShareSheet sheet = new ShareSheet(activity);
        host.paymentController = sheet;
        sheet.gridView = new GridView(activity);
        sheet.gridView.setNumColumns(4);
        sheet.adapter = new ShareAdapter(activity);
        sheet.adapter.shareItems.addAll(content.getItems());
        sheet.gridView.setAdapter(sheet.adapter);
        sheet.gridView.setOnItemClickListener(new ShareItemClickListener(sheet, content));
        sheet.listener = new DialogHolderListener(host);
        host.contentLayout.removeAllViews();
        host.contentLayout.addView(sheet.gridView);
        shareDialog.show();
    }
}
