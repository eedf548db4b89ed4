package com.dratetia.miremex.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import app.pay.channel.PayErrorCode;
import app.pay.channel.PayResultHandler;

/**
 * UnionPay (upmp) step: hands ORDER_NUMBER to the UnionPay payment plugin. No UnionPay plugin is
 * part of this app, so the order stays unpaid and the listener hears UPMPFAIL.
 */
public class MireMexUpmpActivity extends Activity {

    public final PayResultHandler resultHandler = new PayResultHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String orderNumber = getIntent().getStringExtra("ORDER_NUMBER");
        if (TextUtils.isEmpty(orderNumber)) {
            resultHandler.fail(PayErrorCode.NOPAYPARAMS.code, PayErrorCode.NOPAYPARAMS.toString());
        } else {
            PayErrorCode failure = pluginFailure();
            resultHandler.fail(failure.code, failure.toString());
        }
        finish();
    }

    /** What the listener hears when the plugin this step hands on to is missing. */
    protected PayErrorCode pluginFailure() {
        return PayErrorCode.UPMPFAIL;
    }
}
