package com.dratetia.miremex.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.pay.channel.PayErrorCode;
import app.pay.channel.PayResultHandler;

/**
 * Phone-maker pay (SE pay) step: hands ORDER_NUMBER and SE_TYPE to the UnionPay SE plugin. No such
 * plugin is part of this app, so the order stays unpaid and the listener hears ANDROIDPAYSERVICEFAIL.
 */
public class ClAndroidPayActivity extends Activity {

    public final PayResultHandler resultHandler = new PayResultHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderNumber = getIntent().getStringExtra("ORDER_NUMBER");
        if (TextUtils.isEmpty(orderNumber)) {
            resultHandler.fail(PayErrorCode.NOPAYPARAMS.code, PayErrorCode.NOPAYPARAMS.toString());
        } else {
            resultHandler.fail(PayErrorCode.ANDROIDPAYSERVICEFAIL.code, PayErrorCode.ANDROIDPAYSERVICEFAIL.toString());
        }
        finish();
    }
}
