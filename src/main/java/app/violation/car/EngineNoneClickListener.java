/*
 * On the add-car screen, opens the car input sample dialog. It hands the dialog a callback that
 * writes 无 into the engine number field.
 */
package app.violation.car;

import android.view.View;

import app.ui.reward.CarInputSampleDialog;

import com.dratetia.rentaria.activity.car.AddCarActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 发动机号码“无”选项点击监听器
 */
public final class EngineNoneClickListener implements View.OnClickListener {

    public final AddCarActivity activity;

    public EngineNoneClickListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 回调中将发动机号填为“无”
        final class NoEngineNumberCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // SubmitCarClickListener swaps exactly this text for a fixed marker before
                // sending, so the two literals must stay identical.
                activity.getEngineNumberEditText().setText("无");
                return Unit.INSTANCE;
            }

            public NoEngineNumberCallback() {
                // An arity of 0 matches the Function0 contract this callback implements.
                super(0);
            }
        }
        CarInputSampleDialog.Companion.show(
                activity.getSupportFragmentManager(),
                new NoEngineNumberCallback()
        );
    }
}
