/*
 * Stand-in for the Baidu wallet SDK's StrikethroughTextView (not served): a TextView showing a label
 * and a price, the price struck through.
 */
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class StrikethroughTextView extends TextView {

    public StrikethroughTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(String label, String price) {
        SpannableString text = new SpannableString(label + price);
        text.setSpan(new StrikethroughSpan(), label.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
