/*
 * Removes one chosen photo. It decrements the parent's addIndex even when no listener is set, then
 * passes the URL to the listener for removal.
 */
package app.feedback.photo;

import android.view.View;

public class RemovePhotoClickListener implements View.OnClickListener {
    public final PhotoAdapter2 parent;
    public final String url;

    public RemovePhotoClickListener(PhotoAdapter2 parent, String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        parent.addIndex--;
        if (parent.listener != null) {
            parent.listener.removePhoto(url);
        }
    }
}
