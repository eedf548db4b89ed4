/*
 * A plain AppCompatTextView subclass that adds no behaviour and declares a nested single-method
 * SuccessListener callback interface.
 */
package com.dratetia.module.carservice.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class DisableInspectionTextView extends AppCompatTextView {

    public DisableInspectionTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public interface SuccessListener {
        void success();
    }
}
