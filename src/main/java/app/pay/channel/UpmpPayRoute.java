/*
 * Starts MireMexUpmpActivity with the payment string under the "ORDER_NUMBER" extra, using the
 * activity stored in PayState; with no stored activity the call returns without doing anything.
 */
package app.pay.channel;

import android.content.Intent;

import com.dratetia.miremex.view.MireMexUpmpActivity;

/**
 * 银联支付开始UPMPSDK支付路由
 */
public class UpmpPayRoute extends PayRoute {

    @Override
    public void launch(String payInfo) {

        if (PayState.activity == null) {
            return;
        }
        Intent intent = new Intent(PayState.activity, MireMexUpmpActivity.class);
        intent.putExtra("ORDER_NUMBER", payInfo);
        PayState.activity.startActivity(intent);
    }
}
