/*
 * Opens a banner item's URL through the app's courier service when a view is clicked, using the
 * callback's activity as the context.
 */
package app.carservice.violation.pay;

import android.view.View;

import com.dratetia.support.courier.AppCourierClient;

import java.util.Objects;

import app.carservice.model.BannerData.BannerItem;
import app.router.CourierRouter;

public final class CourierUrlClickListener implements View.OnClickListener {


    public final PrizeBannerCallback activity;
    public final BannerItem item;

    public CourierUrlClickListener(PrizeBannerCallback activity, BannerItem item) {
        super();
        this.activity = activity;
        this.item = item;

    }

    @Override
    public final void onClick(View v) {
        PrizeBannerCallback callback = this.activity;
        // A missing callback throws NullPointerException here. When the router has no courier
        // service, the click does nothing.
        Objects.requireNonNull(callback);
        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
        if (client != null) {
            client.openUrl(callback.activity, this.item.getUrl(), "");
        }
    }

}
