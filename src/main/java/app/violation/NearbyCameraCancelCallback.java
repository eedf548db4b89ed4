/*
 * Clears the activity's skipNextCameraMove flag when a camera animation started by
 * NearbyCameraMoveHandler is cancelled; a finished animation leaves the flag unchanged.
 */
package app.violation;

import com.amap.api.maps.AMap;

public final class NearbyCameraCancelCallback implements AMap.CancelableCallback {
    public final NearbyCameraMoveHandler owner;

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
        this.owner.activity.skipNextCameraMove = false;
    }

    public NearbyCameraCancelCallback(NearbyCameraMoveHandler owner) {
        this.owner = owner;
    }
}
