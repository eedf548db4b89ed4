/*
 * Invoked with one NearbyViolationModel, it parses the entry's latitude and longitude strings and
 * animates the activity's map to centre on that point. It sets skipNextCameraMove before the
 * animation starts. It also passes a NearbyCameraCancelCallback, which clears that flag if the
 * animation is cancelled.
 */
package app.violation;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.dratetia.rentaria.activity.violation.NearbyViolationsActivity;
import com.dratetia.rentaria.model.NearbyViolationModel;

import kotlin.text.StringsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NearbyCameraMoveHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final NearbyViolationsActivity activity;

    @Override
    public Unit invoke(Object o) {
        NearbyViolationModel it = (NearbyViolationModel) o;
        String lat = it.getLat();
        // Missing or unparseable coordinates fall back to 0. A latitude of "31.23" gives 31.23,
        // while null or "abc" gives 0.0, and the same holds for longitude.
        double latitude = (double) 0;
        Double parsed;
        if ((lat != null) && (parsed = StringsKt.toDoubleOrNull(lat)) != null) {
            latitude = parsed;
        }

        String lng = it.getLng();
        double longitude = (double) 0;
        if (lng != null) {
            parsed = StringsKt.toDoubleOrNull(lng);
            if (parsed != null) {
                longitude = parsed;
            }
        }

        CameraUpdate update = CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude));
        this.activity.skipNextCameraMove = true;
        this.activity.getMapView().getMap().animateCamera(update, new NearbyCameraCancelCallback(this));
        return Unit.INSTANCE;
    }

    public NearbyCameraMoveHandler(NearbyViolationsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
