package app.violation.car2;

import android.app.Application;
import android.content.Context;

import app.main.common.location.LocationPrefManager;
import app.main.common.support.device.DeviceUuidFactory;
import app.main.common.support.prefs.PreferenceStore;
import app.account.LoginChecker;
import app.analytics2.LocationProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Location and device values for analytics, read from preferences and device helpers.
 */
public final class LocationInfoProvider implements LocationProvider {
    public final Application application;

    @Override
    @NotNull
    public String getLng() {
        // "" when no longitude has been stored, so callers must handle an empty value.
        String longitude = ((PreferenceStore) LocationPrefManager.getPreferences(this.application)).getString("pre_location_lng", "");
        o1.x.c.j.d(longitude, "LocationPrefManager.getLongitude(application)");
        return longitude;
    }

    @Override
    @NotNull
    public String getLat() {
        // "" when no latitude has been stored, so callers must handle an empty value.
        String latitude = ((PreferenceStore) LocationPrefManager.getPreferences(this.application)).getString("pre_location_lat", "");
        o1.x.c.j.d(latitude, "LocationPrefManager.getLatitude(application)");
        return latitude;
    }

    @NotNull
    public String getDefaultTag(@NotNull Context mContext) {
        o1.x.c.j.e(mContext, "mContext");
        return "";
    }

    @Override
    @NotNull
    public String getCityCode() {
        String cityCode = LocationPrefManager.getCityCode(this.application);
        o1.x.c.j.d(cityCode, "LocationPrefManager.getCityCode(application)");
        return cityCode;
    }

    @Override
    @NotNull
    public String loadCityCode(@NotNull Context mContext) {
        o1.x.c.j.e(mContext, "mContext");
        return LoginChecker.getSessionToken(mContext);
    }

    @Override
    @NotNull
    public String loadLocation(@NotNull Context mContext) {
        o1.x.c.j.e(mContext, "mContext");
        o1.x.c.j.d(DeviceUuidFactory.getIns(mContext), "DeviceUuidFactory.getIns(mContext)");
        String uuid = DeviceUuidFactory.deviceUuid.toString();
        o1.x.c.j.d(uuid, "DeviceUuidFactory.getIns…xt).deviceUuid.toString()");
        return uuid;
    }

    public LocationInfoProvider(Application application) {
        this.application = application;
    }
}
