/*
 * On click, opens the customer-service link from ContactInfo. An empty link shows an error toast.
 * A link containing "udesk" is rebuilt by UdeskUrlBuilder from the user's uid, phone and query
 * part; any other link opens as it is. The URL goes to the router's AppCourierClient when one is
 * available, and the service dialog is dismissed whenever the link was non-empty.
 */
package app.carservice.checkout.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dratetia.module.carservice.widget.CustomerServiceButton;
import com.dratetia.support.courier.AppCourierClient;

import app.carservice.model.ContactInfo;
import app.carservice.ui.UdeskUrlBuilder;
import app.router.CourierRouter;

public final class ServiceLinkClickListener implements View.OnClickListener {

    public final CustomerServiceButton serviceButton;
    public final ContactInfo serviceInfo;

    public ServiceLinkClickListener(CustomerServiceButton serviceButton, ContactInfo serviceInfo) {
        this.serviceButton = serviceButton;
        this.serviceInfo = serviceInfo;
    }

    @Override
    public final void onClick(View v) {
        if (TextUtils.isEmpty(serviceInfo.getLink())) {
            Toast.makeText(serviceButton.getContext(), "信息有误，无法连接客服！", Toast.LENGTH_SHORT).show();
        } else {
            // split takes a regex, so '?' is escaped. For example, "a?b=1" gives ["a", "b=1"], and
            // parts[1] is "b=1".
            String[] parts = serviceInfo.getLink().split("\\?");
            String url;
            // Links containing "udesk" are rebuilt from the text between the first '?' and any
            // second one; without a '?' the URL is empty.
            if (serviceInfo.getLink().contains("udesk")) {
                url = UdeskUrlBuilder.build(serviceButton.model.getUid(), serviceButton.model.getPhone(), parts.length > 1 ? parts[1] : null);
            } else {
                url = serviceInfo.getLink();
            }
            // An empty built URL gets the same error toast, but the dialog is still dismissed
            // below.
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(serviceButton.getContext(), "信息有误，无法连接客服！", Toast.LENGTH_SHORT).show();
            } else {
                AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
                // When no client is registered, nothing opens, yet the dialog is still closed.
                if (client != null) {
                    client.openUrl(serviceButton.getContext(), url, "");
                }
            }
            serviceButton.dialog.dismiss();
        }
    }
}
