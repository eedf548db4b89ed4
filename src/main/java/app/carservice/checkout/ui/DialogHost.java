/*
 * Plain holder for the share dialog's parts. The constructor stores only the activity, and every
 * other field stays null until assigned from outside, so readers such as
 * DialogDismissClickListener depend on shareDialog being set first.
 */
package app.carservice.checkout.ui;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.carservice.share.ChannelConfig;
import app.carservice.share.ShareAction;
import app.carservice.ui.ShareItemsProvider;
import app.carservice.ui.ShareSheet;

public class DialogHost {

    public DialogHost(Activity activity, ChannelConfig channelConfig) {
        this.activity = activity;
    }

    public LinearLayout contentLayout;

    public ShareDialog shareDialog;

    public ShareItemsProvider paymentService;

    public TextView titleView;

    public ShareSheet paymentController;

    public Activity activity;

    public ShareAction channelManager;

    public ShareAction.Listener channelAdapter;
}
