/*
 * Declares the "clcarservice" service; all three of its calls are deprecated and return nothing.
 */
package com.dratetia.support.courier;

import android.content.Context;

import com.dratetia.support.courier.annotation.CourierInject;

import courier.core.module.CourierService;

@CourierInject("clcarservice")
public interface ClcarserviceCourierClient extends CourierService {

    @Deprecated
    void loginOut();

    @Deprecated
    void enterCarWashOrderDetailActivity(Context context, String orderId);

    /**
     * This call takes its context as a plain Object, not as a Context.
     */
    @Deprecated
    void enterSelectedRegionActivityForResult(Object context, int isFromDetail);

}
