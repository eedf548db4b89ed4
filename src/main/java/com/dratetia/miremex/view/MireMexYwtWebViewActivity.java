package com.dratetia.miremex.view;

import android.content.Context;
import android.text.TextUtils;

import miremex.ui.YwtUrlLoader;

/**
 * Bank-card (one-net-pass) web cashier: payinfo_key holds name, value and url; the page posts the
 * value to the url.
 */
public class MireMexYwtWebViewActivity extends MireMexWebViewActivity {

    public String name, value, html;

    public static String buildHtml(Context context, String url, String name, String value) {
        return "<html><body onload=\"document.forms[0].submit()\"><form method=\"post\" action=\""
                + TextUtils.htmlEncode(url) + "\"><input type=\"hidden\" name=\"" + TextUtils.htmlEncode(name)
                + "\" value=\"" + TextUtils.htmlEncode(value) + "\"/></form></body></html>";
    }

    @Override
    protected Runnable urlLoader() {
        return new YwtUrlLoader(this);
    }
}
