/*
 * Maps the order list's load-more states onto the refresh layout. Success ends load-more normally,
 * and cancellation ends it with no more data. An error ends it as failed and shows a toast, and
 * the in-progress message state changes nothing.
 */
package violation.browser;

import e.a.d.ui.ToolbarMenuUtils;
import app.result.PayResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * 监听加载状态
 */
public final class ErrorStateHandler extends Lambda<Unit> implements Function1<Object, Unit> {

    public final OrderListFragment controller;

    public ErrorStateHandler(OrderListFragment controller) {
        super(1);
        this.controller = controller;
    }

    @Override
    public Unit invoke(Object o) {
        // The two singleton states are matched by equality and the error and message states by
        // type, so any other object passes through with no effect.
        if (Intrinsics.areEqual(o, PayResult.Idle.EMPTY)) {
            controller.getRefreshLayout().finishLoadMore(true); // 加载完毕
        } else {
            if (Intrinsics.areEqual(o, PayResult.Cancelled.CANCELLED)) {
                // Cancelled only ends loading with no more data, and no message is shown.
                controller.getRefreshLayout().finishLoadMoreWithNoMoreData();
            } else {
                if (o instanceof PayResult.Error) {
                    // Passing false reports the load-more as failed before the toast explains why.
                    controller.getRefreshLayout().finishLoadMore(false);
                    String text = ((PayResult.Error) o).message;
                    // Uses the same fallback text as the order list for a blank message.
                    if (StringsKt.isBlank(text)) {
                        text = "网络异常, 请稍后再试";
                    }
                    ToolbarMenuUtils.showShortToast(controller.getContext(), text);
                } else {
                    if (o instanceof PayResult.Message) {
                        // 加载中，不做处理
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
