/*
 * Retry button for the order list's error alert. A tap reloads the items through the view model,
 * which it reaches via the state handler's fragment.
 */
package violation.browser;

import android.view.View;

/**
 * 重新刷新订单
 *
 * 点击事件：{@link android.view.View.OnClickListener}
 */
public final class EmptyRetryClickListener implements View.OnClickListener {

    public final OrderStateHandler owner;

    public EmptyRetryClickListener(OrderStateHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.controller.getViewModel().reloadItems();
    }
}
