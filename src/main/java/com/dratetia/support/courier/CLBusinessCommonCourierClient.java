/*
 * Declares the "CLBusinessCommon" service, with one call that takes a context, a URI and an extras
 * bundle and returns a boolean.
 */
package com.dratetia.support.courier;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.dratetia.support.courier.annotation.CourierInject;

import courier.core.module.CourierService;

@CourierInject(value = "CLBusinessCommon")
public interface CLBusinessCommonCourierClient extends CourierService {

    boolean handleScheme(Context context, Uri uri, Bundle extras);

}
