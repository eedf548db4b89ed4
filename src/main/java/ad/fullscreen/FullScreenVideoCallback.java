/*
 * Ends a full-screen video activity from ad state callbacks. Attach, detach and error each call
 * FullScreenVideoActivity.setResultAndFinish with its own fixed code, and only detach passes true
 * as the boolean.
 */
package ad.fullscreen;

import app.ad.banner.EmptyAdStateListener;
import com.dratetia.support.ad.ui.activity.FullScreenVideoActivity;

public final class FullScreenVideoCallback extends EmptyAdStateListener {
    /**
     * The activity to finish, held for as long as this callback lives.
     */
    public final FullScreenVideoActivity activity;

    public FullScreenVideoCallback(final FullScreenVideoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAttached() {
        FullScreenVideoActivity.setResultAndFinish(activity, false, 62);
    }

    @Override
    public void onDetached() {
        FullScreenVideoActivity.setResultAndFinish(activity, true, 61);
    }

    @Override
    public void onError() {
        FullScreenVideoActivity.setResultAndFinish(activity, false, 64);
    }
}
