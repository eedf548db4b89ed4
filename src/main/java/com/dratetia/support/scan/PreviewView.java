/*
 * Shows a captured image on a black background with a reset button and a complete button. The
 * constructor inflates the layout into this view and hands this view to each button's click
 * listener. setParent records the owning ScanView, and that field stays null until setParent is
 * called.
 */
package com.dratetia.support.scan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratetia.rentaria.R;

import app.core.kit.recognize.ResetClickListener;
import app.core.kit.recognize.CompleteClickListener;

public class PreviewView extends RelativeLayout {

    public ImageView previewImage;
    public TextView resetButton;
    public TextView completeButton;

    public ScanView parentView;

    public PreviewView(Context ctx,AttributeSet attrs) {
        super(ctx,attrs);

        // attachToRoot is true, so the layout's children are added directly to this view and the
        // findViewById calls below can resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.scan_preview_view,this,true);

        // Opaque black fills any area the image does not cover.
        setBackgroundColor(0xff000000);

        previewImage = (ImageView) findViewById(R.id.preview_image);
        resetButton = (TextView) findViewById(R.id.reset_take_btn);
        completeButton = (TextView) findViewById(R.id.complete_btn);

        resetButton.setOnClickListener(new ResetClickListener(this));
        completeButton.setOnClickListener(new CompleteClickListener(this));
    }

    public void setParent(ScanView scanView){
        this.parentView = scanView;
    }

}
