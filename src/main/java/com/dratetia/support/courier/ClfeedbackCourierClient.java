/*
 * Declares the "clfeedback" service with two deprecated calls; one also takes a city code, a car
 * ID and a string map along with the context.
 */
package com.dratetia.support.courier;

import android.content.Context;

import com.dratetia.support.courier.annotation.CourierInject;

import courier.core.module.CourierService;

import java.util.HashMap;

@CourierInject(value = "clfeedback")
public interface ClfeedbackCourierClient extends CourierService {

    @Deprecated
    void enterFillFeedbackActivity(Context context, String cityCode, String carID, HashMap<String, String> data);

    @Deprecated
    void enterFeedbackActivity(Context context);

}
