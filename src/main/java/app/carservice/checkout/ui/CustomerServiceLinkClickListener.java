/*
 * Opens a customer-service link for a CustomerServiceTextView and then closes that view's dialog.
 * Links containing "udesk" are rebuilt through UdeskUrlBuilder from their query part, and other
 * links are opened unchanged. Both cases go through the AppCourierClient service obtained from
 * CourierRouter.
 */
package app.carservice.checkout.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import app.carservice.model.ContactInfo;
import app.carservice.ui.UdeskUrlBuilder;
import app.router.CourierRouter;
import com.dratetia.module.carservice.widget.CustomerServiceTextView;
import com.dratetia.support.courier.AppCourierClient;

public final class CustomerServiceLinkClickListener implements View.OnClickListener {

    public final CustomerServiceTextView textView;
    public final ContactInfo info;

    @Override
    public final void onClick(View view) {
        CustomerServiceTextView textView = this.textView;
        ContactInfo info = this.info;
        // With an empty or null link, the user only sees a toast and the dialog stays open.
        if (TextUtils.isEmpty(info.getLink())) {
            Toast.makeText(textView.getContext(), "信息有误，无法连接客服！", Toast.LENGTH_SHORT).show();
        } else {
            // Splits on a literal '?', the escape being needed because split takes a regex. For
            // example, "path?a=1&b=2" yields the query "a=1&b=2"; only the second piece is used,
            // so text after a second '?' is dropped.
            String[] linkParts = info.getLink().split("\\?");
            String paramLink;
            if (info.getLink().contains("udesk")) {
                // udesk links carry their parameters after the '?'
                String param = linkParts.length > 1 ? linkParts[1] : null;
                String udeskUrl = param == null ? null : UdeskUrlBuilder.buildUrl(textView.context, textView.model, param);
                // A link with no query part, or an empty built URL, shows the toast; the dialog is
                // still dismissed below.
                if (TextUtils.isEmpty(udeskUrl)) {
                    Toast.makeText(textView.getContext(), "信息有误，无法连接客服！", Toast.LENGTH_SHORT).show();
                } else {
                    paramLink = udeskUrl;
                    AppCourierClient service = CourierRouter.instance.getService(AppCourierClient.class);
                    // If no courier service is registered, nothing opens, but the dialog is still
                    // dismissed.
                    if (service != null) {
                        service.openUrl(textView.getContext(), paramLink, "");
                    }

                }
            } else {
                paramLink = info.getLink();
                AppCourierClient service = CourierRouter.instance.getService(AppCourierClient.class);
                if (service != null) {
                    service.openUrl(textView.getContext(), paramLink, "");
                }

            }

            textView.dialog.dismiss();
        }
    }

    public CustomerServiceLinkClickListener(CustomerServiceTextView textView, ContactInfo info) {
        this.textView = textView;
        this.info = info;
    }
}
