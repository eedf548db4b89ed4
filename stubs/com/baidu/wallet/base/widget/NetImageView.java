/*
 * Stand-in for the Baidu wallet SDK's NetImageView (not served): an ImageView given an image URL c;
 * it shows its placeholder a while the URL is set (nothing is fetched here) and d when there is none.
 */
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NetImageView extends ImageView {
    public Drawable a;
    public Drawable d;
    public String c;

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void c(String url, boolean reload) {
        c = url;
        Drawable shown = TextUtils.isEmpty(url) ? d : a;
        if (shown != null || reload) {
            setImageDrawable(shown);
        }
    }
}
