/*
 * Applies a fresh list of nearby violation entries to both the activity's list adapter and its map
 * markers. The shared infoHelper list is rebuilt with markerCache first, followed by every entry,
 * or by clusterCache alone when the list is empty, and is handed to the adapter. All old markers
 * are removed and destroyed. Then one marker is added per entry, and the host's markers list is
 * kept in the same order as the entries.
 */
package app.violation;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.violation.NearbyViolationsActivity;
import com.dratetia.rentaria.model.NearbyViolationModel;

import app.cashwithdraw.NearbyViolationAdapter;
import app.util.AppUtils;

import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NearbyMarkersUpdateHandler extends Lambda<Unit> implements Function1<Object, Unit> {
    public final NearbyViolationsActivity activity;

    @Override
    public Unit invoke(Object o) {
        List it = (List) o;
        if (!it.isEmpty()) {
            NearbyViolationsActivity host = this.activity;
            host.infoHelper.clear();
            // Because markerCache comes first, the entry at list index i shows at adapter position
            // i + 1, while the marker's stored object set below is i, not the adapter position.
            host.infoHelper.add(host.markerCache);
            host.infoHelper.addAll(it);
            NearbyViolationAdapter adapter = host.getAdapter();
            // The adapter gets the same list object, not a copy, so later changes to infoHelper
            // reach it too.
            adapter.items = host.infoHelper;
            adapter.notifyDataSetChanged();
            // Each marker is taken off the map and then destroyed; null slots left by failed
            // additions are skipped.
            for (Marker marker : host.markers) {
                if (marker != null) {
                    marker.remove();
                }
                if (marker != null) {
                    marker.destroy();
                }
            }
            host.markers.clear();
            Iterator iterator = it.iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object entry = iterator.next();
                int nextIndex = index + 1;
                Marker marker = null;
                // index goes negative only if the int count overflows past Integer.MAX_VALUE
                // entries, in which case this throws.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                NearbyViolationModel data = (NearbyViolationModel) entry;
                MarkerOptions options = new MarkerOptions();
                String lat = data.getLat();
                double longitude = 0.0;
                Double parsedLat;
                double latitude;
                // Null or unparseable coordinates become 0.0, as in NearbyCameraMoveHandler,
                // placing such markers at latitude 0, longitude 0.
                if (lat != null && (parsedLat = StringsKt.toDoubleOrNull(lat)) != null) {
                    latitude = parsedLat;
                } else {
                    latitude = 0.0;
                }

                String lng = data.getLng();
                if (lng != null) {
                    Double parsedLng = StringsKt.toDoubleOrNull(lng);
                    if (parsedLng != null) {
                        longitude = parsedLng;
                    }
                }

                MarkerOptions positioned = options.position(new LatLng(latitude, longitude));
                Integer level = data.getLevel();
                // Level picks the icon: 1 gives the middle icon and 2 the high icon, while 0, null
                // or any other value such as 5 keeps the low icon.
                int iconRes = R.drawable.nearby_violation_legend_low;
                if (level == null || level.intValue() != 0) {
                    if (level == null || level.intValue() != 1) {
                        if (level != null && level.intValue() == 2) {
                            iconRes = R.drawable.nearby_violation_legend_high;
                        }
                    } else {
                        iconRes = R.drawable.nearby_violation_legend_middle;
                    }
                }

                MarkerOptions withIcon = positioned.icon(BitmapDescriptorFactory.fromResource(iconRes));
                StringBuilder builder = AppUtils.newBuilderFromString("人次 <font color='#F56558'><b>");
                String times = data.getTimes();
                // A null count is shown as "0" between the fixed HTML prefix and the closing tags.
                if (times == null) {
                    times = "0";
                }

                MarkerOptions titled = withIcon.title(builder.append(times).append("</b></font>").toString()).draggable(false);
                Marker addedMarker = host.getMapView().getMap().addMarker(titled);
                if (addedMarker != null) {
                    // The marker keeps the index of its list entry
                    addedMarker.setObject(index);
                    marker = addedMarker;
                }

                // A null is added when addMarker returns null, so position k in markers still
                // matches entry k.
                host.markers.add(marker);
                index = nextIndex;
            }
        } else {
            NearbyViolationsActivity host = this.activity;
            host.infoHelper.clear();
            host.infoHelper.add(host.markerCache);
            // With no entries the list holds only the two cached items, and the map is left with
            // no markers.
            host.infoHelper.add(host.clusterCache);
            NearbyViolationAdapter adapter = host.getAdapter();
            adapter.items = host.infoHelper;
            adapter.notifyDataSetChanged();
            for (Marker marker : host.markers) {
                if (marker != null) {
                    marker.remove();
                }
                if (marker != null) {
                    marker.destroy();
                }
            }

            host.markers.clear();
        }

        return Unit.INSTANCE;
    }

    public NearbyMarkersUpdateHandler(NearbyViolationsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
