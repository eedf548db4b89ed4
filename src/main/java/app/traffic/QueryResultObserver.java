/*
 * Picks the selected car type when a car type list arrives, then asks the view model to reload
 * with the current city code and that type id. A saved choice in the private traffic preferences
 * wins over the response's default id. The matching type's name and id go into the activity's
 * pendingTitle and cityLabel and onto the car type view. Whichever branch runs, the code and label
 * pair is emitted at the end.
 */
package app.traffic;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.violation.viewmodel.CouponActionViewModel;

import com.dratetia.rentaria.App;
import com.dratetia.rentaria.activity.traffic.TrafficQueryActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import app.traffic.model.CarType;
import app.traffic.model.CarTypeList;

public final class QueryResultObserver implements Observer<CarTypeList> {
    public final TrafficQueryActivity activity;

    @Override
    public void onChanged(CarTypeList carTypes) {
        // Cleared first so a null response leaves no stale type list; cityLabel keeps its old
        // value in that case and is emitted unchanged.
        this.activity.cityList = null;
        // The labelled block lets the search below jump straight to the final emit when no type id
        // matches.
        carTypeLookup: {
            if (carTypes != null) {
                SharedPreferences pref = App.getAppContext().getSharedPreferences("traffic", Context.MODE_PRIVATE);
                String savedCarType = pref.getString("pref_traffic_car_type", "");
                // A null saved type, or one for which kotlin.text.StringsKt.k holds, falls back to the default
                // id from the response.
                boolean noSavedType = savedCarType == null || kotlin.text.StringsKt.isBlank(savedCarType);
                // Example: a saved "" with default id "7" gives junCode "7", while a saved "3"
                // gives "3" whatever the default is.
                String junCode = noSavedType ? carTypes.getDefaultCarTypeId() : savedCarType;
                this.activity.cityList = carTypes.getCarTypes();

                if (junCode != null && !kotlin.text.StringsKt.isBlank(junCode)) {
                    List<CarType> types = this.activity.cityList;
                    if (types != null) {
                        Iterator<CarType> iterator = types.iterator();
                        CarType type;
                        do {
                            if (!iterator.hasNext()) {
                                // When no type has this id, the title, label and view keep their
                                // previous values and the old label is emitted.
                                break carTypeLookup;
                            }
                            // A null entry in the type list throws here.
                            type = Objects.requireNonNull(iterator.next());
                        } while (!TextUtils.equals(junCode, type.getId()));
                        this.activity.pendingTitle = type.getName();
                        this.activity.cityLabel = type.getId();
                        TextView carTypeView = this.activity.carTypeView;
                        String title = this.activity.pendingTitle;
                        carTypeView.setText(title != null ? title : "");
                    }
                } else {
                    List<CarType> types = this.activity.cityList;
                    CarType carType = types == null || types.isEmpty() ? null : types.get(0);
                    // With no code to match, the first type is taken; with none, the title and
                    // label are reset and the type view shows an empty string.
                    this.activity.pendingTitle = carType == null ? null : carType.getName();
                    this.activity.cityLabel = carType == null ? null : carType.getId();
                    TextView carTypeView = this.activity.carTypeView;
                    String title = this.activity.pendingTitle;
                    carTypeView.setText(title != null ? title : "");
                }
            }
        }

        CouponActionViewModel viewModel = this.activity.getViewModel();
        String code = this.activity.cityCode;
        String label = this.activity.cityLabel;
        viewModel.getCodeInput().setValue(new Pair<>(code, label));
    }


    public QueryResultObserver(TrafficQueryActivity activity) {
        this.activity = activity;
    }

}
