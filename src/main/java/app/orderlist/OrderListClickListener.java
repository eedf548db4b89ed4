/*
 * Opens an order's detail page in CommonBrowserActivity when an order row is tapped, using the URL
 * from the model's detail.
 */
package app.orderlist;

import android.view.View;

import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.rentaria.model.OrderListItemModel;
import com.dratetia.rentaria.model.OrderListOrderDetailModel;

import e.a.d.ui.ToolbarMenuUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OrderListClickListener implements View.OnClickListener {

    public final OrderListItemModel model;

    /**
     * Used only for its itemView context, which shows the toast when no URL exists.
     */
    public final OrderListAdapter.OrderViewHolder holder;

    public OrderListClickListener(OrderListItemModel orderListItemModel, OrderListAdapter.OrderViewHolder holder) {
        this.model = orderListItemModel;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        OrderListOrderDetailModel detail = this.model.getDetail();
        String str = null;
        if (detail != null) {
            str = detail.getOrderDetailUrl();
        }
        // A missing detail, a null URL or a blank one such as "  " all end here. They show the
        // 暂无订单详情 (no order details yet) toast instead of opening an empty page.
        if (str == null || StringsKt.isBlank(str)) {
            View itemView = this.holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
            ToolbarMenuUtils.showShortToast(itemView.getContext(), "暂无订单详情");
            return;
        }
        Intrinsics.checkNotNullExpressionValue(view, "it");
        CommonBrowserActivity.Companion.start(view.getContext(), str, null, null);
    }
}
