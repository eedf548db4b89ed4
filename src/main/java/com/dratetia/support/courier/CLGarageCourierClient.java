/*
 * Declares the "CLGarage" service, with one call that takes a context, a URI and a bundle and
 * returns a boolean.
 */
package com.dratetia.support.courier;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.dratetia.support.courier.annotation.CourierInject;

import courier.core.module.CourierService;

@CourierInject("CLGarage")
public interface CLGarageCourierClient extends CourierService {

    boolean handleScheme(Context context, Uri uri, Bundle extras);

}
