/*
 * Click handler for buttons on EditCarActivity, with the constructor's id choosing the action. Id
 * 0 shows a CarInputSampleDialog whose arguments set QA_TYPE to vin. Id 1 launches the series list
 * through carTypeLauncher, and id 2 launches the model list for the current carType through
 * modelLauncher. Any other id throws a NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;

import app.ui.reward.CarInputSampleDialog;

import com.dratetia.rentaria.activity.car.CarModelListActivity;
import com.dratetia.rentaria.activity.car.CarSeriesListActivity;
import com.dratetia.rentaria.activity.car.EditCarActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Objects;

public final class EditCarButtonClickListener implements View.OnClickListener {
    public final int id;
    public final Object target;

    public EditCarButtonClickListener(int i, Object obj) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.id;
        // z starts true and is cleared only in the id 2 branch, when carType is null or blank.
        boolean z = true;
        if (i == 0) {
            CarInputSampleDialog.Companion sampleDialogLauncher = CarInputSampleDialog.Companion;
            FragmentManager supportFragmentManager = ((EditCarActivity) this.target).getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            Objects.requireNonNull(sampleDialogLauncher);
            Intrinsics.checkNotNullParameter(supportFragmentManager, "fragmentManager");
            CarInputSampleDialog carInputSampleDialog = new CarInputSampleDialog();
            Bundle bundle = new Bundle();
            bundle.putString("QA_TYPE", "vin");
            carInputSampleDialog.setArguments(bundle);
            // The dialog gets a fresh Bundle on every click, so each tap builds and shows a new
            // instance.
            carInputSampleDialog.show(supportFragmentManager);
        } else if (i != 1) {
            if (i == 2) {
                String str = ((EditCarActivity) this.target).carType;
                if (str == null || StringsKt.isBlank(str)) {
                    z = false;
                }
                // The model list needs a series. Without a non-blank carType, which
                // CarSelectResultCallback id 0 sets, the click does nothing.
                if (z) {
                    EditCarActivity editCarActivity = (EditCarActivity) this.target;
                    ActivityResultLauncher<Intent> activityResultLauncher = editCarActivity.modelLauncher;
                    // A null launcher makes the click a no-op instead of throwing. The same guard
                    // protects carTypeLauncher below.
                    if (activityResultLauncher != null) {
                        activityResultLauncher.launch(CarModelListActivity.CarModelLauncher.buildIntent(editCarActivity, editCarActivity.carType));
                    }
                }
            } else {
                throw null;
            }
        } else {
            EditCarActivity editCarActivity2 = (EditCarActivity) this.target;
            ActivityResultLauncher<Intent> activityResultLauncher2 = editCarActivity2.carTypeLauncher;
            if (activityResultLauncher2 != null) {
                activityResultLauncher2.launch(CarSeriesListActivity.Companion.createIntent(editCarActivity2));
            }
        }
    }
}
