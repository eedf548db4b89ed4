/*
 * Opens a banner item's URL through the app courier client, using the activity held by the
 * TopUpBannerCallback that created this listener. When no client is registered, the tap does
 * nothing.
 */
package app.telephone.topup;

import android.view.View;

import app.carservice.model.BannerData;
import app.router.CourierRouter;

import com.dratetia.support.courier.AppCourierClient;

public final class BannerClickListener implements View.OnClickListener {
    public final TopUpBannerCallback host;
    public final BannerData.BannerItem item;

    public BannerClickListener(TopUpBannerCallback host, BannerData.BannerItem item) {
        this.host = host;
        this.item = item;
    }

    @Override public final void onClick(View v) {
        AppCourierClient client = CourierRouter.instance.getService(AppCourierClient.class);
        if (client != null) {
            client.openUrl(host.activity, item.getUrl(), "");
        }
    }
}
