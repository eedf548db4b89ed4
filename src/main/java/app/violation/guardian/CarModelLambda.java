/*
 * One-argument callback that takes a CarModel and pushes its model id into the main view model's
 * query token, unless that view model reports itself disabled.
 */
package app.violation.guardian;

import com.dratetia.rentaria.model.CarModel;

import app.violation.viewmodel.ViolationViewModel5;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CarModelLambda extends Lambda<Unit> implements Function1<Object, Unit> {
    public final MainFragment owner;

    public CarModelLambda(MainFragment mainFragment) {
        super(1);
        this.owner = mainFragment;
    }

    @Override
    public Unit invoke(Object obj) {
        CarModel carModel = (CarModel) obj;
        ViolationViewModel5 mainViewModel = this.owner.getMainViewModel();
        String modelId = carModel.getModelId();
        // A null model id is sent as an empty string, so a car without a model id still posts a
        // value rather than null.
        if (modelId == null) {
            modelId = "";
        }
        if (!mainViewModel.isDisabled()) {
            mainViewModel.getQueryToken().setValue(modelId);
        }
        return Unit.INSTANCE;
    }
}
