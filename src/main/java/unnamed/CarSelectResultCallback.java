/*
 * Handles activity results for an EditCarActivity, with the id choosing the branch. Id 0 takes the
 * chosen brand and series, stores the series on the activity, clears any earlier model choice and
 * shows the model row only when a series id exists. Id 1 takes the chosen model and shows its
 * name. Both branches ignore results that are not RESULT_OK or that carry no Intent.
 */
package unnamed;

import android.content.Intent;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.constraintlayout.widget.Group;

import com.dratetia.rentaria.activity.car.EditCarActivity;
import com.dratetia.rentaria.model.CarBrandCategory;
import com.dratetia.rentaria.model.CarModelModel;
import com.dratetia.rentaria.model.CarSeriesCategory;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CarSelectResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int id;
    public final Object target;

    public CarSelectResultCallback(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(ActivityResult obj) {
        int i = this.id;
        CarModelModel carModelModel = null;
        // str defaults to the empty string, which is shown whenever the picked name is null.
        String str = "";
        if (i == 0) {
            ActivityResult activityResult = (ActivityResult) obj;
            Intrinsics.checkNotNullExpressionValue(activityResult, "result");
            // -1 is Activity.RESULT_OK. A cancelled pick, or one without data, leaves the activity
            // unchanged.
            if (activityResult.getResultCode() == -1 && activityResult.getData() != null) {
                Intent data = activityResult.getData();
                CarBrandCategory carBrandCategory = data != null ? (CarBrandCategory) data.getParcelableExtra("brand") : null;
                Intent data2 = activityResult.getData();
                CarSeriesCategory carSeriesCategory = data2 != null ? (CarSeriesCategory) data2.getParcelableExtra("series") : null;
                ((EditCarActivity) this.target).carType = carSeriesCategory != null ? carSeriesCategory.getSeriesId() : null;
                ((EditCarActivity) this.target).modelName = carSeriesCategory != null ? carSeriesCategory.getSeriesName() : null;
                // modelName receives the series name here, and the series label shows it.
                TextView serialView2 = ((EditCarActivity) this.target).getSerialView();
                String str2 = ((EditCarActivity) this.target).modelName;
                if (str2 != null) {
                    str = str2;
                }
                // Right after the series is shown, the earlier model choice (registerDate,
                // serialNumber and the model label) is cleared, so a model from another series
                // cannot stay selected.
                serialView2.setText(str);
                ((EditCarActivity) this.target).registerDate = null;
                ((EditCarActivity) this.target).serialNumber = null;
                ((EditCarActivity) this.target).getModelView().setText("");
                // Visibility 0 is View.VISIBLE and 8 is View.GONE. The model row appears only when
                // carType is non-blank, the same condition EditCarButtonClickListener id 2 checks
                // before opening the model list.
                Group group = ((EditCarActivity) this.target).getModelGroup();
                String str3 = ((EditCarActivity) this.target).carType;
                group.setVisibility(!(str3 == null || StringsKt.isBlank(str3)) ? 0 : 8);
                EditCarActivity editCarActivity = (EditCarActivity) this.target;
                // The brand's name and logo and the series image are copied onto the activity.
                // Each becomes null if its parcelable extra is absent.
                editCarActivity.deleteKey = carBrandCategory != null ? carBrandCategory.getBrandName() : null;
                editCarActivity.engineNumber = carBrandCategory != null ? carBrandCategory.getBrandLogo() : null;
                editCarActivity.vin = carSeriesCategory != null ? carSeriesCategory.getSeriesImage() : null;
                return;
            }
            return;
        }
        // Any id other than 0 or 1 throws a NullPointerException.
        if (i != 1) {
            throw null;
        }
        ActivityResult activityResult2 = (ActivityResult) obj;
        Intrinsics.checkNotNullExpressionValue(activityResult2, "result");
        if (activityResult2.getResultCode() == -1 && activityResult2.getData() != null) {
            Intent data3 = activityResult2.getData();
            if (data3 != null) {
                carModelModel = (CarModelModel) data3.getParcelableExtra("model");
            }
            // The model's name goes into registerDate and its id into serialNumber. Both become
            // null if the parcelable is absent, and the model label then shows blank text.
            String name = carModelModel != null ? carModelModel.getName() : null;
            ((EditCarActivity) this.target).registerDate = name;
            EditCarActivity editCarActivity2 = (EditCarActivity) this.target;
            editCarActivity2.serialNumber = carModelModel != null ? carModelModel.getYicheId() : null;
            TextView modelView2 = ((EditCarActivity) this.target).getModelView();
            String str4 = ((EditCarActivity) this.target).registerDate;
            if (str4 != null) {
                str = str4;
            }
            modelView2.setText(str);
        }
    }
}
