/*
 * Click handler on the car list that opens the edit-car screen. It passes the list's garage type
 * as the "garageType" extra and starts the screen for a result with request code 101. The result
 * then comes back to the list activity's onActivityResult under that code.
 */
package app.garage.carlist;

import android.content.Intent;
import android.view.View;

import com.dratetia.module.garage.model.CLGarageType;
import com.dratetia.module.garage.ui.CLGarageCarListActivity;
import com.dratetia.module.garage.ui.CLGarageEditCarActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenEditCarListener implements View.OnClickListener {

    public final CLGarageCarListActivity activity;

    public OpenEditCarListener(CLGarageCarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CLGarageCarListActivity activity = this.activity;
        CLGarageType garageType = activity.garageType;
        // garageType must be set on the activity before any click, or an uninitialized-property
        // exception is thrown.
        if (garageType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("garageType");
            throw null;
        }
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(garageType, "type");
        Intent intent = new Intent(activity, CLGarageEditCarActivity.class);
        intent.putExtra("garageType", garageType);
        activity.startActivityForResult(intent, 101);
    }
}
