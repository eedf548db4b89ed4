/*
 * Updates the bind-card screen when the route reports new pay info. It copies the request's card
 * tip into the host's tip text and then asks the request to refresh its details.
 */
package app.payresult;

import android.text.TextUtils;

import app.base.router.PageRouter;
import app.pay.easypay.PayRequest;

public class BalanceRefreshCallback implements PageRouter.RouteCallback {

    public final BindCardActivity host;
    public BalanceRefreshCallback(BindCardActivity host){
        this.host = host;
    }
    @Override
    public void onPayInfoUpdated(PayRequest.PayMethodState state) {
        String cardTip = this.host.payRequest.getCardTip();
        // A null or empty tip becomes an empty string, so any old tip is cleared.
        this.host.tipText.setText(TextUtils.isEmpty(cardTip) ? "" : cardTip);
        this.host.payRequest.refreshDetails();
    }
}
