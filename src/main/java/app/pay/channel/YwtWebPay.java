/*
 * Passes the raw payment string, unparsed, to the Ywt web view activity under the extra
 * "payinfo_key"; with no current activity nothing is started.
 */
package app.pay.channel;

import android.content.Intent;

import com.dratetia.miremex.view.MireMexYwtWebViewActivity;

public class YwtWebPay extends PayRoute {

    @Override
    public void launch(String payResult) {
        if (PayState.activity == null) {
            return;
        }
        Intent intent = new Intent(PayState.activity, MireMexYwtWebViewActivity.class);
        intent.putExtra("payinfo_key", payResult);
        PayState.activity.startActivity(intent);
    }

}
