/*
 * Shows or hides the member options container on a preferential view, using the view's selected
 * flag as the record of the current state.
 */
package clbc.pay.callback;

import android.view.View;

import cn.branonex.clbussinesscommon.normalwidget.pay.CLBCPreferentialView;

/**
 * 切换展开点击监听.
 */
public final class ToggleExpandClickListener implements View.OnClickListener {
    public final CLBCPreferentialView preferentialView;

    public ToggleExpandClickListener(CLBCPreferentialView preferentialView) {
        this.preferentialView = preferentialView;
    }

    @Override
    public final void onClick(View v) {
        CLBCPreferentialView preferentialView = this.preferentialView;
        // The flag, not the container's visibility, decides the branch, so code that hides the
        // container must also clear selected, as CouponToggleClickListener does.
        if (!preferentialView.selected) {
            // 显示全部权益
            preferentialView.memberOptionsContainer.setVisibility(View.VISIBLE);
            preferentialView.selected = true;
        } else {
            // 隐藏全部权益
            preferentialView.memberOptionsContainer.setVisibility(View.GONE);
            preferentialView.selected = false;
        }
    }
}
