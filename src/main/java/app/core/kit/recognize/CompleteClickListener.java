package app.core.kit.recognize;

import android.view.View;

import com.dratetia.support.scan.PreviewView;

/**
 * "Done": closes the picture preview and keeps what was recognised from it.
 */
public final class CompleteClickListener implements View.OnClickListener {
    public final PreviewView previewView;

    public CompleteClickListener(PreviewView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void onClick(View v) {
        previewView.setVisibility(View.GONE);
    }
}
