/*
 * Glide request listener for a RemoteImageView. If the image fails to load, the view is hidden
 * with GONE so no empty slot stays on screen.
 */
package app.operation.ad;

import android.view.View;

public final class ImageLoadListener implements com.bumptech.glide.request.RequestListener {
    public final RemoteImageView view;

    public ImageLoadListener(RemoteImageView view) {
        this.view = view;
    }

    @Override
    public boolean onException(Exception e, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
        view.setVisibility(View.GONE);
        // Returning false lets Glide carry on with its default failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource,
                     Object model,
                     com.bumptech.glide.request.target.Target target,
                     boolean isFromMemoryCache,
                     boolean isFirstResource) {
        boolean contextAlive = ImageUtils.isContextAlive(view.getContext());
        if (contextAlive && view.isLoaded()) {
            throw null;
        }
        // Returning false leaves Glide to deliver the resource to its target as usual.
        return false;
    }
}
