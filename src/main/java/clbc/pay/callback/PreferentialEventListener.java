/*
 * Module-init task bound to a preferential view. When passed data whose "state" is "success", it
 * re-requests member info and the coupon list. Any other state does nothing.
 */
package clbc.pay.callback;

import android.text.TextUtils;

import app.router.CourierData;
import courier.core.module.ModuleInitTask;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPreferentialView;

public class PreferentialEventListener extends ModuleInitTask
{

    public final CLBCPreferentialView preferentialView;

    public PreferentialEventListener(CLBCPreferentialView preferentialView)
    {
        this.preferentialView = preferentialView;
    }

    @Override
    public void apply(CourierData param)
    {
        // The cast throws ClassCastException if "state" holds a non-CharSequence.
        CharSequence state = (CharSequence) param.get("state");
        // TextUtils.equals returns false for a missing (null) state.
        if (TextUtils.equals(state, "success")) {
            CLBCPreferentialView.requestMemberInfo(preferentialView);
            CLBCPreferentialView.requestCouponList(preferentialView);
        }
    }
}
