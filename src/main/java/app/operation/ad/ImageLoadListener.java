package app.operation.ad;

import android.view.View;

public final class ImageLoadListener implements e.f.a.t.e_2 {
    public final RemoteImageView view;

    public ImageLoadListener(RemoteImageView view) {
        this.view = view;
    }

    /**
     * The view is hidden on every load failure, so no empty frame stays on screen.
     */
    @Override
    public boolean a(Exception e, Object model, e.f.a.t.i.j target, boolean isFirstResource) {
        view.setVisibility(View.GONE);
        return false;
    }

    @Override
    public boolean b(Object resource,
                     Object model,
                     e.f.a.t.i.j target,
                     boolean isFromMemoryCache,
                     boolean isFirstResource) {
        boolean contextAlive = ImageUtils.isContextAlive(view.getContext());
        if (contextAlive && view.isLoaded) {
            throw null;
        }
        return false;
    }
}
