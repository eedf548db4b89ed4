/*
 * Starts MireMexHuafeiWebViewActivity with the payment string under the "payinfo_key" extra, using
 * the activity stored in PayState; with no stored activity it does nothing.
 */
package app.pay.channel;

import android.content.Intent;

import com.dratetia.miremex.view.MireMexHuafeiWebViewActivity;

public class HuafeiPayRoute extends PayRoute {
    @Override
    public void launch(String payInfo) {
        if (PayState.activity == null) {
            return;
        }
        Intent intent = new Intent(PayState.activity, MireMexHuafeiWebViewActivity.class);
        intent.putExtra("payinfo_key",payInfo);
        PayState.activity.startActivity(intent);
    }
}
