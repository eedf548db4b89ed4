package app.traffic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.TextView;

import app.violation.viewmodel.CouponActionViewModel;

import com.dratetia.rentaria.App;
import com.dratetia.rentaria.activity.traffic.TrafficQueryActivity;

import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import app.traffic.model.CarType;

/**
 * 选择车辆后重新拉数据.
 */
public final class CarTypeClickListener implements DialogInterface.OnClickListener {

    public final TrafficQueryActivity activity;
    public final List items;

    /**
     * Applies the car type at index which. A null entry throws. It sets the label (the type id) and
     * pending title (its name), re-emits the code to the view model so data is fetched again, and
     * stores the label in the private "traffic" preferences.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CarType type = (CarType) this.items.get(which);
        Objects.requireNonNull(type);
        this.activity.cityLabel = type.getId();
        this.activity.pendingTitle = type.getName();
        TextView carTypeView = this.activity.carTypeView;
        if (carTypeView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mCarType");
        }

        carTypeView.setText(type.getName());
        CouponActionViewModel viewModel = this.activity.getViewModel();
        String code = this.activity.cityCode;
        String label = this.activity.cityLabel;
        // The label is read after being set above, so the pair carries the current code with the
        // picked type.
        viewModel.getCodeInput().setValue(new Pair<>(code, label));
        String it = this.activity.cityLabel;
        SharedPreferences prefs = App.getAppContext().getSharedPreferences("traffic", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(prefs, "App.appContext.getShared…ME, Context.MODE_PRIVATE)");
        prefs.edit().putString("pref_traffic_car_type", it).apply();
    }


    public CarTypeClickListener(TrafficQueryActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }
}
