/*
 * Binds the rows of an order list: each row shows the order's logo, name, status text and colour,
 * creation time, paid price and up to two action buttons. bind fills an OrderViewHolder from an
 * OrderListItemModel, and bindButton styles each button and wires its tap. Cancel and delete
 * buttons open a confirmation dialog on the given FragmentManager, whose positive button is an
 * OrderButtonClickListener that calls back into orderViewModel. Any other button with a link opens
 * that link in CommonBrowserActivity.
 */
package app.orderlist;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog2.ConfirmDialogFragment;
import app.ui.multitype.ItemBinder;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.rentaria.model.OrderListItemModel;
import com.dratetia.rentaria.model.OrderListOrderButtonModel;
import com.dratetia.rentaria.model.OrderListOrderDetailModel;
import com.facebook.drawee.view.SimpleDraweeView;

import kotlin.text.StringsKt;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import order.viewmodel.OrderViewModel;

import org.jetbrains.annotations.NotNull;

public final class OrderListAdapter extends ItemBinder {
    /**
     * Used only to show the confirmation dialogs opened by button taps.
     */
    public final FragmentManager fragmentManager;
    /**
     * Receives cancel and delete requests through OrderButtonClickListener, which reads this field
     * from the adapter.
     */
    public final OrderViewModel orderViewModel;

    /**
     * Holds a row's child views, looked up once when the holder is created so that bind does no
     * view searches.
     */
    public static final class OrderViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final TextView action1;
        @NotNull
        public final TextView action2;
        @NotNull
        public final SimpleDraweeView logo;
        @NotNull
        public final TextView name;
        @NotNull
        public final TextView price;
        @NotNull
        public final TextView status;
        @NotNull
        public final TextView time;

        public OrderViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View logoView = view.findViewById(R.id.item_order_list_order_logo);
            Intrinsics.checkNotNullExpressionValue(logoView, "itemView.findViewById(R.…em_order_list_order_logo)");
            this.logo = (SimpleDraweeView) logoView;
            View nameView = view.findViewById(R.id.item_order_list_order_name);
            Intrinsics.checkNotNullExpressionValue(nameView, "itemView.findViewById(R.…em_order_list_order_name)");
            this.name = (TextView) nameView;
            View statusView = view.findViewById(R.id.item_order_list_order_status);
            Intrinsics.checkNotNullExpressionValue(statusView, "itemView.findViewById(R.…_order_list_order_status)");
            this.status = (TextView) statusView;
            View priceView = view.findViewById(R.id.item_order_list_order_price);
            Intrinsics.checkNotNullExpressionValue(priceView, "itemView.findViewById(R.…m_order_list_order_price)");
            this.price = (TextView) priceView;
            View timeView = view.findViewById(R.id.item_order_list_order_time);
            Intrinsics.checkNotNullExpressionValue(timeView, "itemView.findViewById(R.…em_order_list_order_time)");
            this.time = (TextView) timeView;
            View action2View = view.findViewById(R.id.item_order_list_action2);
            Intrinsics.checkNotNullExpressionValue(action2View, "itemView.findViewById(R.….item_order_list_action2)");
            this.action2 = (TextView) action2View;
            View action1View = view.findViewById(R.id.item_order_list_action1);
            Intrinsics.checkNotNullExpressionValue(action1View, "itemView.findViewById(R.….item_order_list_action1)");
            this.action1 = (TextView) action1View;
        }
    }

    public OrderListAdapter(@NotNull OrderViewModel orderViewModel, @NotNull FragmentManager fragmentManager) {
        Intrinsics.checkNotNullParameter(orderViewModel, "orderViewModel");
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        this.orderViewModel = orderViewModel;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = layoutInflater.inflate(R.layout.item_order_list, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…rder_list, parent, false)");
        return new OrderViewHolder(inflate);
    }

    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, Object obj) {
        // The casts assume this binder only receives its own holders and OrderListItemModel items;
        // any other type throws ClassCastException.
        OrderViewHolder orderViewHolder = (OrderViewHolder) viewHolder;
        OrderListItemModel orderListItemModel = (OrderListItemModel) obj;
        Intrinsics.checkNotNullParameter(orderViewHolder, "holder");
        Intrinsics.checkNotNullParameter(orderListItemModel, "model");
        // Logo, name and time are set even when detail is null, so a recycled holder does not keep
        // the previous order's values.
        SimpleDraweeView simpleDraweeView = orderViewHolder.logo;
        OrderListOrderDetailModel detail = orderListItemModel.getDetail();
        simpleDraweeView.setImageURI(detail == null ? null : detail.getLogo());
        TextView textView = orderViewHolder.name;
        OrderListOrderDetailModel nameDetail = orderListItemModel.getDetail();
        textView.setText(nameDetail == null ? null : nameDetail.getName());
        orderViewHolder.status.setText(orderListItemModel.getStatusDescription());
        Object statusColor;
        // The status colour is parsed inside a try so that a bad value cannot stop binding. A null
        // colour gives null, and text that Color.parseColor rejects becomes a failure result; both
        // cases fall back to the tertiary text colour. For example "#E64A19" is used as is, while
        // "abc" falls back.
        try {
            String color = orderListItemModel.getStatusColor();
            if (color != null) {
                statusColor = Color.parseColor(color);
            } else {
                statusColor = null;
            }
        } catch (Throwable throwable) {
            statusColor = kotlin.ResultKt.createFailure(throwable);
        }
        Integer num = (Integer) (statusColor instanceof Result.Failure ? null : statusColor);
        if (num != null) {
            orderViewHolder.status.setTextColor(num.intValue());
        } else {
            TextView statusView = orderViewHolder.status;
            View view = orderViewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
            statusView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.clTextColorTertiary));
        }
        TextView timeView = orderViewHolder.time;
        OrderListOrderDetailModel timeDetail = orderListItemModel.getDetail();
        timeView.setText(timeDetail == null ? null : timeDetail.getCreateTimeDate());
        OrderListOrderDetailModel priceDetail = orderListItemModel.getDetail();
        String payedPrice = priceDetail == null ? null : priceDetail.getPayedPrice();
        // A blank or missing paid price hides the price view; otherwise the price is shown with a
        // leading yuan sign, so "12.50" reads ¥12.50.
        if (payedPrice == null || StringsKt.isBlank(payedPrice)) {
            orderViewHolder.price.setVisibility(View.GONE);
        } else {
            orderViewHolder.price.setText("¥" + payedPrice);
            orderViewHolder.price.setVisibility(View.VISIBLE);
        }
        // At most two buttons are shown: the first in action1 and the second in action2. Further
        // entries are ignored, and a list of one hides action2.
        if (orderListItemModel.getButtons() == null || orderListItemModel.getButtons().isEmpty()) {
            orderViewHolder.action2.setVisibility(View.GONE);
            orderViewHolder.action1.setVisibility(View.GONE);
        } else {
            OrderListOrderButtonModel firstButton = CollectionsKt.getOrNull(orderListItemModel.getButtons(), 0);
            if (firstButton != null) {
                bindButton(orderViewHolder.action1, orderListItemModel, firstButton);
                orderViewHolder.action1.setVisibility(View.VISIBLE);
            } else {
                orderViewHolder.action1.setVisibility(View.GONE);
            }
            OrderListOrderButtonModel secondButton = CollectionsKt.getOrNull(orderListItemModel.getButtons(), 1);
            if (secondButton == null) {
                orderViewHolder.action2.setVisibility(View.GONE);
            } else {
                bindButton(orderViewHolder.action2, orderListItemModel, secondButton);
                orderViewHolder.action2.setVisibility(View.VISIBLE);
            }
        }
        orderViewHolder.itemView.setOnClickListener(new OrderListClickListener(orderListItemModel, orderViewHolder));
    }

    /**
     * Sets a button's text, one of two styles and its tap action. noPrimaryButtonStyle "1" gives
     * the outlined look with tertiary text; any other value, including null, gives the filled
     * primary look.
     */
    public final void bindButton(TextView textView, OrderListItemModel orderListItemModel, OrderListOrderButtonModel orderListOrderButtonModel) {
        textView.setText(orderListOrderButtonModel.getText());
        if (Intrinsics.areEqual(orderListOrderButtonModel.getNoPrimaryButtonStyle(), "1")) {
            textView.setBackgroundResource(R.drawable.shape_despise_stroke_bg);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.clTextColorTertiary));
        } else {
            textView.setBackgroundResource(R.drawable.clui_button_background_small);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.clButtonTextColor));
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String actionType = orderListOrderButtonModel.getActionType();
                if (actionType != null) {
                    // 49 and 50 are the hash codes of "1" and "2". The hash picks the branch and
                    // equals confirms it, so actionType "1" means cancel and "2" means delete.
                    int hashCode = actionType.hashCode();
                    if (hashCode != 49) {
                        if (hashCode == 50 && actionType.equals("2")) {
                            OrderListOrderDetailModel detail = orderListItemModel.getDetail();
                            Integer orderType = detail == null ? null : detail.getOrderType();
                            OrderListOrderDetailModel numberDetail = orderListItemModel.getDetail();
                            String orderNumber = numberDetail == null ? null : numberDetail.getOrderNumber();
                            // Without both an order type and an order number, no dialog is shown
                            // and the tap also skips the link fallback below.
                            if (orderType == null || orderNumber == null) {
                                return;
                            }
                            // Type 1 makes the listener post a delete request once the user
                            // confirms.
                            OrderButtonClickListener deleteListener = new OrderButtonClickListener(1, OrderListAdapter.this, orderType, orderNumber);
                            FragmentManager fragmentManager = OrderListAdapter.this.fragmentManager;
                            ConfirmDialogFragment confirmDialogFragment = new ConfirmDialogFragment();
                            Bundle bundle = new Bundle();
                            // The dialog asks the user to confirm deleting the order and warns
                            // that this cannot be undone. Only the positive button has a listener,
                            // so only that button triggers the request.
                            bundle.putCharSequence("title", "确定删除订单?");
                            bundle.putBoolean("titleEnabled", true);
                            bundle.putCharSequence("content", "删除后将无法恢复");
                            bundle.putCharSequence("negativeButtonText", "取消");
                            bundle.putBoolean("negativeButtonEnabled", true);
                            bundle.putCharSequence("positiveButtonText", "确定");
                            bundle.putInt("themeResId", R.style.clui_dialogTipsTheme);
                            confirmDialogFragment.setArguments(bundle);
                            confirmDialogFragment.negativeListener = null;
                            confirmDialogFragment.positiveListener = deleteListener;
                            confirmDialogFragment.show(fragmentManager);
                            return;
                        }
                    } else if (actionType.equals("1")) {
                        OrderListOrderDetailModel detail = orderListItemModel.getDetail();
                        Integer orderType = detail == null ? null : detail.getOrderType();
                        OrderListOrderDetailModel numberDetail = orderListItemModel.getDetail();
                        String orderNumber = numberDetail == null ? null : numberDetail.getOrderNumber();
                        // As in the delete case, a missing order type or number ends the tap here
                        // without a dialog and without the link fallback.
                        if (orderType == null || orderNumber == null) {
                            return;
                        }
                        // Type 0 makes the listener cancel the order through orderViewModel once
                        // the user confirms.
                        OrderButtonClickListener cancelListener = new OrderButtonClickListener(0, OrderListAdapter.this, orderType, orderNumber);
                        FragmentManager cancelFragmentManager = OrderListAdapter.this.fragmentManager;
                        ConfirmDialogFragment cancelDialogFragment = new ConfirmDialogFragment();
                        Bundle cancelBundle = new Bundle();
                        // Same dialog setup as the delete case: it asks the user to confirm
                        // cancelling and notes that the order would have to be submitted again.
                        cancelBundle.putCharSequence("title", "确定取消订单?");
                        cancelBundle.putBoolean("titleEnabled", true);
                        cancelBundle.putCharSequence("content", "取消后您需要重新提交订单");
                        cancelBundle.putCharSequence("negativeButtonText", "取消");
                        cancelBundle.putBoolean("negativeButtonEnabled", true);
                        cancelBundle.putCharSequence("positiveButtonText", "确定");
                        cancelBundle.putInt("themeResId", R.style.clui_dialogTipsTheme);
                        cancelDialogFragment.setArguments(cancelBundle);
                        cancelDialogFragment.negativeListener = null;
                        cancelDialogFragment.positiveListener = cancelListener;
                        cancelDialogFragment.show(cancelFragmentManager);
                        return;
                    }
                }
                // Reached for a null actionType or for any value other than "1" and "2". A
                // non-blank link opens in CommonBrowserActivity; otherwise the tap does nothing.
                String link = orderListOrderButtonModel.getLink();
                if (!(link == null || StringsKt.isBlank(link))) {
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    CommonBrowserActivity.Companion.start(view.getContext(), orderListOrderButtonModel.getLink(), null, null);
                }
            }
        });
    }
}
