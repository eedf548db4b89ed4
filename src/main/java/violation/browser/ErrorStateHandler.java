package violation.browser;

import e.a.d.ui.ToolbarMenuUtils;
import app.result.PayResult;

import o1.d0.g;
import o1.p;
import o1.x.b.l;
import o1.x.c.j;
import o1.x.c.k;

/**
 * 监听加载状态
 */
public final class ErrorStateHandler extends k implements l {

    public final OrderListFragment controller;

    public ErrorStateHandler(OrderListFragment controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public Object invoke(Object o) {
        if (j.a(o, PayResult.Empty.EMPTY)) {
            controller.getRefreshLayout2().j(true); // 加载完毕
        } else {
            if (j.a(o, PayResult.Cancelled.CANCELLED)) {
                // Cancelled only calls k() on the layout, and no message is shown.
                controller.getRefreshLayout2().k();
            } else {
                if (o instanceof PayResult.Error) {
                    controller.getRefreshLayout2().j(false);
                    String text = ((PayResult.Error) o).message;
                    // Uses the same fallback text as the order list when g.k holds.
                    if (g.k(text)) {
                        text = "网络异常, 请稍后再试";
                    }
                    // Load-more errors show a toast, so the items already listed stay visible.
                    ToolbarMenuUtils.showShortToast(controller.getContext(), text);
                } else {
                    if (o instanceof PayResult.Message) {
                        // 加载中，不做处理
                    }
                }
            }
        }
        return p.a;
    }
}
