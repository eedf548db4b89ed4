package unnamed;

import android.app.Application;

import app.common.DeviceInfo2;
import app.net.http.SecurePreferences;
import app.cache.CacheProvider;

public final class LocationProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int caseId;
    public final Object target;

    public LocationProvider(int caseId, Object target) {
        super(0);
        this.caseId = caseId;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int kind = this.caseId;
        if (kind == 0) {
            return DeviceInfo2.getAppChannel((Application) this.target);
        }
        if (kind == 1) {
            String cityCode = CacheProvider.getCityCode((Application) this.target);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cityCode, "LocationPrefManager.getCityCode(application)");
            return cityCode;
        } else if (kind == 2) {
            return ((SecurePreferences) CacheProvider.getPreferences((Application) this.target)).getString("pre_location_lat", "");
        } else {
            if (kind == 3) {
                return ((SecurePreferences) CacheProvider.getPreferences((Application) this.target)).getString("pre_location_lng", "");
            }
            throw null;
        }
    }
}
