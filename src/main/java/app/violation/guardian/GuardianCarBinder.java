/*
 * Binds a car guardian model to the fragment's guardian view as a Kotlin one-argument function. An
 * enabled model, whose flag equals 1, is shown and gets a click listener only when it has a
 * non-blank jump URL. Any other flag value shows the default car image and clears the listener.
 */
package app.violation.guardian;

import com.dratetia.rentaria.model.CarGuardianCarModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class GuardianCarBinder extends Lambda<Unit> implements Function1<CarGuardianCarModel, Unit> {
    public final MainFragment fragment;

    public GuardianCarBinder(MainFragment mainFragment) {
        super(1);
        this.fragment = mainFragment;
    }

    @Override
    public Unit invoke(CarGuardianCarModel carGuardianCarModel) {
        if (carGuardianCarModel.getEnabled() == 1) {
            this.fragment.getCarGuardianView().bindCarModel(carGuardianCarModel);
            String jumpUrl = carGuardianCarModel.getJumpUrl();
            boolean hasUrl = true;
            // A null or whitespace-only URL counts as absent, so the listener from an earlier
            // binding is removed rather than kept.
            if (jumpUrl == null || StringsKt.isBlank(jumpUrl)) {
                hasUrl = false;
            }
            if (hasUrl) {
                this.fragment.getCarGuardianView().setOnClickListener(new GuardianJumpClickListener(this, carGuardianCarModel));
            } else {
                this.fragment.getCarGuardianView().setOnClickListener(null);
            }
        } else {
            this.fragment.getCarGuardianView().showDefaultCarImage();
            this.fragment.getCarGuardianView().setOnClickListener(null);
        }
        return Unit.INSTANCE;
    }
}
