/*
 * Item-click handler for the share sheet grid. The clicked item's ShareEvent picks a ShareAction
 * for the host activity. The action is stored on the DialogHost and wired to its channelAdapter,
 * and a ShareInfo built from the host's ShareLinkContent is passed to share. The share dialog is
 * then dismissed.
 */
package app.carservice.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.carservice.checkout.ui.DialogHolderListener;
import app.carservice.checkout.ui.DialogHost;
import app.carservice.model.ShareInfo;
import app.carservice.share.ChannelConfig;
import app.carservice.share.CopyLinkShare;
import app.carservice.share.QqShare;
import app.carservice.share.SaveImageAction;
import app.carservice.share.ShareAction;
import app.carservice.share.ShareEvent;
import app.carservice.share.SmsShare;
import app.carservice.share.WeChatMomentsShare;
import app.carservice.share.WeChatShare;
import app.carservice.share.WeiboShare;

import java.util.Objects;

/**
 * 处理点击 item
 */
public class ShareItemClickListener implements AdapterView.OnItemClickListener {

    public final ShareSheet sheet;
    public final ChannelConfig dataSource;

    public ShareItemClickListener(ShareSheet sheet, ChannelConfig dataSource) {
        this.sheet = sheet;
        this.dataSource = dataSource;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // With no listener on the sheet the click does nothing, not even closing the dialog.
        ShareSheet.SheetListener listener = sheet.listener;
        if (listener != null) {
            ShareEvent event = sheet.adapter.shareItems.get(position).getType();
            // The listener must be a DialogHolderListener, or the cast throws.
            DialogHolderListener holder = (DialogHolderListener) listener;
            DialogHost host = holder.host;
            Activity activity = host.activity;
            if (activity != null) {
                ShareAction channelManager;
                // Ordinals 0 and 1 both use WeChatShare; ordinals above 7 give no action.
                switch (event.ordinal()) {
                    case 0:
                    case 1:
                        channelManager = new WeChatShare(activity);
                        break;
                    case 2:
                        channelManager = new WeChatMomentsShare(activity);
                        break;
                    case 3:
                        channelManager = new WeiboShare(activity);
                        break;
                    case 4:
                        channelManager = new QqShare(activity);
                        break;
                    case 5:
                        channelManager = new SaveImageAction(activity);
                        break;
                    case 6:
                        channelManager = new CopyLinkShare(activity);
                        break;
                    case 7:
                        channelManager = new SmsShare(activity);
                        break;
                    default:
                        channelManager = null;
                }

                // Stored even when null, replacing any action from an earlier click.
                host.channelManager = channelManager;
                if (channelManager != null) {
                    ShareAction shareAction = channelManager;
                    channelManager.listener = host.channelAdapter;

                    // host.paymentService must be a ShareLinkContent. A blank title is replaced
                    // with a fixed image address, and the change stays on that shared object for
                    // later clicks.
                    ShareLinkContent builder = (ShareLinkContent) host.paymentService;
                    if (TextUtils.isEmpty(builder.title)) {
                        builder.title = "http://images.example/app/icon/Icon-60@2x.png";
                    }

                    ShareInfo shareInfo = new ShareInfo();
                    // Only ordinals 1 and 2 fill the ShareInfo, both taking the title field as the
                    // image; ordinal 1 sends subtitle as title and imageUrl as content, ordinal 2
                    // sends imageUrl as title and empty content. Other channels share an empty
                    // ShareInfo.
                    switch (event.ordinal()) {
                        case 1:
                            shareInfo.setImg(builder.title);
                            shareInfo.setTitle(builder.subtitle);
                            shareInfo.setContent(builder.imageUrl);
                            shareInfo.setLink(builder.link);
                            break;
                        case 2:
                            shareInfo.setImg(builder.title);
                            shareInfo.setTitle(builder.imageUrl);
                            shareInfo.setContent("");
                            shareInfo.setLink(builder.link);
                            break;
                    }
                    shareAction.share(shareInfo);
                }
            }

            // Runs whenever a listener exists, so the dialog closes even when the host has no
            // activity.
            Objects.requireNonNull(holder.host);
            holder.host.shareDialog.dismiss();
        }
    }

}
