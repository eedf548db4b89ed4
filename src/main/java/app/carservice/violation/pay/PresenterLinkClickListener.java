package app.carservice.violation.pay;

import android.view.View;

import app.carservice.model.LinkModel;
import app.router.CourierRouter;
import com.dratetia.support.courier.AppCourierClient;

import java.util.Objects;

/**
 * Opens the link URL in the presenter's activity through the routed courier service. A null
 * service makes the tap a no-op.
 */
public final class PresenterLinkClickListener implements View.OnClickListener {
    public final TicketDetailHtmlCallback presenter;
    public final LinkModel.Link link;

    public PresenterLinkClickListener(TicketDetailHtmlCallback presenter, LinkModel.Link link) {
        this.presenter = presenter;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        TicketDetailHtmlCallback presenter = this.presenter;
        LinkModel.Link link = this.link;
        Objects.requireNonNull(presenter);
        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
        if (client != null) {
            client.openUrl(presenter.activity, link.getUrl(), "");
        }
    }
}
