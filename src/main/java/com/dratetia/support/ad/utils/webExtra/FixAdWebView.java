/*
 * WebView whose constructor passes its context through getFixedContext before the superclass sees
 * it. On a VIVO device running API 21 or 22, it gets a context made by createConfigurationContext
 * with an empty Configuration; any other device keeps the given context.
 */
package com.dratetia.support.ad.utils.webExtra;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import app.support.base.update.AppUtils;

public class FixAdWebView extends WebView {
    public FixAdWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context, attrs), attrs);
    }

    // 在VIVO的 API 21/22 系统上改用新的Configuration创建的Context
    private static Context getFixedContext(Context context, AttributeSet attrs) {
        if (AppUtils.isManufacturer("VIVO")) {
            if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
                context = context.createConfigurationContext(new Configuration());
            }
        }
        return context;
    }
}
