package com.dratetia.miremex.view;

import app.pay.channel.PayErrorCode;

/**
 * Phone-maker pay (SE pay) step: hands ORDER_NUMBER and SE_TYPE to the UnionPay SE plugin. No such
 * plugin is part of this app, so the order stays unpaid and the listener hears ANDROIDPAYSERVICEFAIL;
 * otherwise it is the UnionPay step.
 */
public class ClAndroidPayActivity extends MireMexUpmpActivity {

    @Override
    protected PayErrorCode pluginFailure() {
        return PayErrorCode.ANDROIDPAYSERVICEFAIL;
    }
}
