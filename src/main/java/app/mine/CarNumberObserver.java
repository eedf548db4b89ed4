/*
 * Observes car data and updates the car-number view and its action label. A null model or a blank
 * number shows "--" with the add label; otherwise the number is shown with the edit label.
 */
package app.mine;

import androidx.lifecycle.Observer;

import com.dratetia.rentaria.model.CarModel;

import kotlin.text.StringsKt;

/**
 * 更新车牌视图
 *
 * @see Observer#onChanged(Object)
 */
public final class CarNumberObserver implements Observer<CarModel> {

    public final MineFragment fragment;

    public CarNumberObserver(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(CarModel carModel) {
        // A null model is handled the same way as a blank number.
        String carNumber = carModel == null ? null : carModel.getCarNumber();
        if (carNumber == null || StringsKt.isBlank(carNumber)) {
            fragment.carEditTv.setText("添加");
            carNumber = "--";
        } else {
            fragment.carEditTv.setText("编辑");
        }
        fragment.carNoView.setText(carNumber);
    }
}
