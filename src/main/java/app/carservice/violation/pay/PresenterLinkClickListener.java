/*
 * Opens the URL of a banner item, with the activity taken from the held TicketDetailHtmlCallback,
 * through the courier client from the router.
 */
package app.carservice.violation.pay;

import android.view.View;

import app.carservice.model.BannerData;
import app.router.CourierRouter;
import com.dratetia.support.courier.AppCourierClient;

import java.util.Objects;

public final class PresenterLinkClickListener implements View.OnClickListener {
    public final TicketDetailHtmlCallback presenter;
    public final BannerData.BannerItem link;

    public PresenterLinkClickListener(TicketDetailHtmlCallback presenter, BannerData.BannerItem link) {
        this.presenter = presenter;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        TicketDetailHtmlCallback presenter = this.presenter;
        BannerData.BannerItem link = this.link;
        // Throws NullPointerException at once if the listener has no presenter.
        Objects.requireNonNull(presenter);
        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
        if (client != null) {
            // The presenter's activity is the context for opening the link; if no AppCourierClient
            // is registered, the click does nothing.
            client.openUrl(presenter.activity, link.getUrl(), "");
        }
    }
}
