/*
 * Forwards a tap on one image to the adapter's listener, together with the bound item and the
 * tapped view. listener is read at click time, so a callback set after binding still gets the tap.
 * While listener is null, the tap is ignored.
 */
package app.inspection.photo.adapter;

import android.view.View;

public class ImageItemClickListener implements View.OnClickListener {
    public final ImageUploadAdapter adapter;
    public final ImageUploadAdapter.ImageItem item;

    @Override
    public void onClick(View view) {
        ImageUploadAdapter.ItemCallback itemCallback = adapter.listener;
        if (itemCallback != null) {
            itemCallback.onItemClick(item, view);
        }
    }

    public ImageItemClickListener(ImageUploadAdapter imageUploadAdapter, ImageUploadAdapter.ImageItem imageItem) {
        this.adapter = imageUploadAdapter;
        this.item = imageItem;
    }
}
