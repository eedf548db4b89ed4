/*
 * Opens the car guardian page in the in-app browser when the guardian view is clicked. The binder
 * supplies the fragment, and the fragment's selected car is appended to the page URL as query
 * parameters. A change type is derived by comparing that car with the JSON record last saved in
 * the carGuardian preferences. A URL that okhttp cannot parse is opened unchanged, and every click
 * records an analytics event.
 */
package app.violation.guardian;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import ad.banner2.AdUtils;
import app.analytics2.Analytics;
import com.dratetia.rentaria.App;
import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.rentaria.model.CarGuardianCarModel;
import com.dratetia.rentaria.model.CarModel;
import com.dratetia.rentaria.model.CarNumberType;
import com.dratetia.rentaria.model.LastEnterCarGuardianCarInfo;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.HttpUrl;

public final class GuardianJumpClickListener implements View.OnClickListener {
    public final GuardianCarBinder binder;
    public final CarGuardianCarModel model;

    public GuardianJumpClickListener(GuardianCarBinder guardianCarBinder, CarGuardianCarModel carGuardianCarModel) {
        this.binder = guardianCarBinder;
        this.model = carGuardianCarModel;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        MainFragment fragment = this.binder.fragment;
        String jumpUrl = this.model.getJumpUrl();
        // HttpUrl.parse returns null for a string that is not a well-formed http or https URL, and
        // then the stored string is opened as is.
        HttpUrl url = HttpUrl.parse(jumpUrl);
        // Append the selected car to the page address
        if (url != null) {
            HttpUrl.Builder builder = url.newBuilder();

            String str = null;
            // With no selected car, each value is null; okhttp's addQueryParameter then adds the
            // bare name, for example carNo with no equals sign.
            HttpUrl.Builder builder2 = builder.addQueryParameter("carNo", fragment.selectedCar != null ? fragment.selectedCar.getCarNumber() : null);
            CarModel carModel = fragment.selectedCar;
            HttpUrl.Builder builder3 = builder2.addQueryParameter("modelId", carModel != null ? carModel.getModelId() : null);
            CarModel carModel2 = fragment.selectedCar;
            HttpUrl.Builder builder4 = builder3.addQueryParameter("serieId", carModel2 != null ? carModel2.getSeriesId() : null);
            CarModel carModel3 = fragment.selectedCar;
            CarNumberType carNumberType = carModel3 != null ? carModel3.getCarNumberType() : null;
            HttpUrl.Builder builder5 = builder4.addQueryParameter("carType", carNumberType != null ? carNumberType.getCode() : null);
            CarModel carModel4 = fragment.selectedCar;
            // "1": another car than on the last visit, "2": same car with another series or model
            String signType = "0";
            if (carModel4 != null) {

                Context appContext = App.getAppContext();
                SharedPreferences sharedPreferences = appContext.getSharedPreferences("carGuardian", Context.MODE_PRIVATE);
                // A missing entry becomes an empty string, and Gson returns null for empty input,
                // so with no saved record the change type stays "0".
                String savedJson = sharedPreferences.getString("lastEnterCarInfo", null);
                String json = savedJson == null ? "" : savedJson;
                LastEnterCarGuardianCarInfo lastEnterCarGuardianCarInfo = AdUtils.getGson().fromJson(json, LastEnterCarGuardianCarInfo.class);
                if (lastEnterCarGuardianCarInfo != null) {
                    // A car number or plate type mismatch wins over a series or model mismatch.
                    // For example, the same number and type with a different modelId gives "2",
                    // while a different number gives "1" whatever the series.
                    if (!Intrinsics.areEqual(lastEnterCarGuardianCarInfo.getCarNumber(), carModel4.getCarNumber()) || !Intrinsics.areEqual(lastEnterCarGuardianCarInfo.getCarType(), carModel4.getCarNumberType().getCode())) {
                        signType = "1";
                    } else if (!Intrinsics.areEqual(lastEnterCarGuardianCarInfo.getSeriesId(), carModel4.getSeriesId()) || !Intrinsics.areEqual(lastEnterCarGuardianCarInfo.getModelId(), carModel4.getModelId())) {
                        signType = "2";
                    }
                }
            }
            // Type "0" means no change, and no changeType parameter is added at all.
            if (!Intrinsics.areEqual(signType, "0")) {
                str = signType;
            }
            if (str != null) {
                builder5.addQueryParameter("changeType", str);
            }
            jumpUrl = builder5.toString();
        }
        // Mask 12 leaves the last two parameters at their defaults
        CommonBrowserActivity.Companion.start(context, jumpUrl, null, null);
        // The event is sent whether or not the URL could be rebuilt.
        Analytics.onEventValue(this.binder.fragment.getContext(), "100_aiche", "首页点击车辆进入爱车保卫战");
    }
}
