/*
 * Payment route that starts ClAndroidPayActivity from the shared PayState activity, passing the
 * order number and the cached config's seType as extras.
 */
package app.pay.channel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dratetia.miremex.view.ClAndroidPayActivity;

/**
 * Android Pay 通道
 */
public class AlipayActivityChannel extends PayRoute{

    @Override
    public void launch(String orderNumber) {
        // Returns silently when there is no activity, no config or an empty seType, so no screen
        // opens and no callback fires.
        if (PayState.activity == null) {
            return;
        }

        if (PayState.config == null || TextUtils.isEmpty(PayState.config.seType)) {
            return;
        }

        Context context = PayState.activity;
        String seType = PayState.config.seType;
        Intent intent = new Intent(context, ClAndroidPayActivity.class);
        intent.putExtra("ORDER_NUMBER", orderNumber);
        intent.putExtra("SE_TYPE", seType);
        context.startActivity(intent);
    }
}
