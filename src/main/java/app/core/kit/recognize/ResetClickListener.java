package app.core.kit.recognize;

import android.view.View;

import com.dratetia.support.scan.PreviewView;

/**
 * "Retake": closes the picture preview and goes back to live scanning.
 */
public final class ResetClickListener implements View.OnClickListener {
    public final PreviewView previewView;

    public ResetClickListener(PreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void onClick(View v) {
        previewView.setVisibility(View.GONE);
        if (previewView.parentView != null) {
            previewView.parentView.resetDecoder();
        }
    }
}
