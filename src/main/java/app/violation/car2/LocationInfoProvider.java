/*
 * Supplies location and identity values to Analytics from storage tied to the application.
 * Longitude and latitude come from SecurePreferences under fixed keys, with an empty string as the
 * default, and the city code comes from CacheProvider. loadCityCode returns the login session
 * token from LoginChecker, and loadLocation returns the device UUID as a string.
 */
package app.violation.car2;

import android.app.Application;
import android.content.Context;

import app.cache.CacheProvider;
import app.common.DeviceIdHolder;
import app.net.http.SecurePreferences;
import app.account.LoginChecker;
import app.analytics2.Analytics.LocationProvider;

import org.jetbrains.annotations.NotNull;

public final class LocationInfoProvider implements LocationProvider {
    public final Application application;

    @Override
    @NotNull
    public String getLng() {
        // The preferences object is cast to SecurePreferences; an empty string means no longitude
        // has been stored.
        String longitude = ((SecurePreferences) CacheProvider.getPreferences(this.application)).getString("pre_location_lng", "");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(longitude, "LocationPrefManager.getLongitude(application)");
        return longitude;
    }

    @Override
    @NotNull
    public String getLat() {
        String latitude = ((SecurePreferences) CacheProvider.getPreferences(this.application)).getString("pre_location_lat", "");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(latitude, "LocationPrefManager.getLatitude(application)");
        return latitude;
    }

    @NotNull
    public String getDefaultTag(@NotNull Context mContext) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mContext, "mContext");
        // Always returns an empty string, whatever the context.
        return "";
    }

    @Override
    @NotNull
    public String getCityCode() {
        String cityCode = CacheProvider.getCityCode(this.application);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cityCode, "LocationPrefManager.getCityCode(application)");
        return cityCode;
    }

    @Override
    @NotNull
    public String loadCityCode(@NotNull Context mContext) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mContext, "mContext");
        return LoginChecker.getSessionToken(mContext);
    }

    @Override
    @NotNull
    public String loadLocation(@NotNull Context mContext) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mContext, "mContext");
        // getInstance is called with the context before the static deviceUuid field is read; its
        // result is only checked for null.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(DeviceIdHolder.getInstance(mContext), "DeviceUuidFactory.getIns(mContext)");
        String uuid = DeviceIdHolder.deviceUuid.toString();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uuid, "DeviceUuidFactory.getIns…xt).deviceUuid.toString()");
        return uuid;
    }

    public LocationInfoProvider(Application application) {
        this.application = application;
    }
}
