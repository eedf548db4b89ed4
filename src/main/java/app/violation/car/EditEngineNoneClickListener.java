/*
 * On the edit-car screen, opens the car input sample dialog. It hands the dialog a callback that
 * writes 无 into the engine number field.
 */
package app.violation.car;

import android.view.View;

import app.ui.reward.CarInputSampleDialog;

import com.dratetia.rentaria.activity.car.EditCarActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 编辑车辆时发动机号码“无”点击监听事件处理
 */
public final class EditEngineNoneClickListener implements View.OnClickListener {

    public final EditCarActivity activity;

    public EditEngineNoneClickListener(EditCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 回调中将发动机号填为“无”
        final class NoEngineNumberCallback extends Lambda implements Function0 {
            /**
             * The callback runs only when the dialog chooses to invoke it; until then the field is
             * unchanged.
             */
            @Override
            public Object invoke() {
                activity.getEngineNumberEditText().setText("无");
                return Unit.INSTANCE;
            }

            /**
             * An arity of 0 matches the Function0 contract this callback implements.
             */
            public NoEngineNumberCallback() {
                super(0);
            }
        }
        CarInputSampleDialog.Companion.show(
                activity.getSupportFragmentManager(),
                new NoEngineNumberCallback()
        );
    }

}
