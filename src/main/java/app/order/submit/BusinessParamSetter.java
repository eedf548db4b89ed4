package app.order.submit;

import cn.branonex.clbussinesscommon.ui.order.ClSubmitOrderActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * A service row was ticked or unticked: its key goes into the business map sent with the order,
 * "1" when chosen and "0" when not.
 */
public final class BusinessParamSetter extends Lambda<Unit> implements Function3<String, String, Boolean, Unit> {
    public final ClSubmitOrderActivity activity;

    public BusinessParamSetter(ClSubmitOrderActivity activity) {
        super(3);
        this.activity = activity;
    }

    @Override
    public Unit invoke(String key, String value, Boolean checked) {
        activity.businessMap.put(key, checked ? "1" : "0");
        return Unit.INSTANCE;
    }
}
