/*
 * Binds ApplyRefundModel rows, each with two action tabs that start different refund requests.
 * Tab1ClickListener calls applyRefund, which sends backtrackRefund and reports to
 * RefundResultCallback. Tab2ClickListener calls refundOrder, which sends refundToWallet and
 * reports to PayRefundCallback. The click listeners and callbacks share the progressDialog field:
 * clicks create and show it before a request, and the callbacks close it through dismissProgress.
 * On success, the callbacks notify the listener field.
 */
package app.wallet.refund;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.converter.ServiceLocator;
import app.rentaria.api.WalletApi;
import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.ui.multitype.ItemBinder;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.wallet.ApplyRefundModel;

public class ApplyRefundAdapter extends ItemBinder {

    /**
     * There is one dialog for all rows. Each click replaces it, so dismissProgress closes only the
     * most recently created one.
     */
    public ProgressDialog progressDialog;

    public ApplyRefundAdapter() {

    }


    /**
     * Sends the row's idx, order id and order type. apply_money and payment reach the callback
     * only for the result screen and the optional success toast.
     */
    public static void applyRefund(ApplyRefundAdapter adapter, Context context, ApplyRefundModel model) {
        final String idx = model.getIdx();
        final String apply_money = model.getApply_money();

        final String channel = model.getPayment();
        WalletApi api = ServiceLocator.getService(WalletApi.class);

        api.backtrackRefund(idx, model.getOrderid(), model.getOrder_type())
                .enqueue(new RefundResultCallback(adapter, context, apply_money, channel, model));
    }


    /**
     * The request carries order_money as the amount, while apply_money goes to the callback as the
     * price shown afterwards.
     */
    public static void refundOrder(ApplyRefundAdapter adapter, Context context, ApplyRefundModel model) {
        final String idx = model.getIdx();
        final String apply_money = model.getApply_money();
        final String channel = model.getPayment();
        final String amount = model.getOrder_money();
        final String order_id = model.getOrderid();

        WalletApi api = ServiceLocator.getService(WalletApi.class);
        api.refundToWallet(idx,amount,order_id).enqueue(new PayRefundCallback(adapter, model, context, apply_money));

    }


    /**
     * This is safe to call when no dialog was created or it is already closed.
     */
    public static void dismissProgress(ApplyRefundAdapter adapter) {
        ProgressDialog dialog = adapter.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            adapter.progressDialog.dismiss();
        }
    }

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        RefundViewHolder holder = (RefundViewHolder) viewHolder;
        ApplyRefundModel model = (ApplyRefundModel) item;
        if (model!=null){
            LoadOptions.CornerType cornerType = LoadOptions.CornerType.ALL;
            String icon = model.getIcon();
            ImageView iconView = holder.iconView;
            // Loads the row icon into iconView with the gray-circle drawable and rounding on all
            // corners; the remaining positional options are passed as written.
            LoadOptions options = new LoadOptions(icon, null, R.drawable.shape_gray_circle, iconView, true, 0, cornerType,
                    false, false, 0, 0, false, true, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false,
                    false, null, false, null);
            ImageLoader.loadInto(iconView.getContext(), options);
            holder.titleView.setText(model.getTitle());
            // Order id "A123" shows as "订单号：A123", and apply_money "9.90" as "¥9.90".
            holder.numberView.setText(String.format("订单号：%s", model.getOrderid()));
            holder.priceView.setText(String.format("¥%s", model.getApply_money()));

            // Both description views are shown or hidden together on every bind, so a recycled
            // holder never keeps a previous row's description.
            if (model.getDesc() != null) {
                holder.descTitleView.setVisibility(View.VISIBLE);
                holder.descContentView.setVisibility(View.VISIBLE);
                holder.descTitleView.setText(model.getDesc().title);
                holder.descContentView.setText(model.getDesc().content);
            } else {
                holder.descTitleView.setVisibility(View.GONE);
                holder.descContentView.setVisibility(View.GONE);
            }

            // New listeners are attached on each bind so that a recycled row acts on its current
            // model.
            holder.tab1View.setOnClickListener(new Tab1ClickListener(ApplyRefundAdapter.this,model));

            holder.tab2View.setOnClickListener(new Tab2ClickListener(ApplyRefundAdapter.this,model));
        }

    }

    /**
     * The layout is inflated without attaching to parent, because RecyclerView adds the view
     * itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_wallet_apply_refund,parent,false);
        return new RefundViewHolder(view);
    }

    /**
     * RefundResultCallback calls onPrimaryAction after a successful backtrackRefund, and
     * PayRefundCallback calls onSecondaryAction after a successful refundToWallet.
     */
    public interface RefundActionListener {
        void onSecondaryAction(ApplyRefundModel model);
        void onPrimaryAction(ApplyRefundModel model);
    }
    /**
     * This may stay null; both callbacks check it before notifying.
     */
    public RefundActionListener listener;
    /**
     * Looks up the row's views once when the holder is created, so bind only sets their contents.
     */
    public static class RefundViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView numberView;
        public TextView priceView;
        public ImageView iconView;
        public TextView descTitleView;
        public TextView descContentView;
        public TextView tab1View;
        public TextView tab2View;
        public RefundViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_order_title);
            numberView = view.findViewById(R.id.tv_order_number);
            priceView = view.findViewById(R.id.tv_order_price);
            iconView = view.findViewById(R.id.iv_refund);
            descTitleView = view.findViewById(R.id.coupon_title);
            descContentView = view.findViewById(R.id.coupon_content);
            tab1View = view.findViewById(R.id.ll_tab_1);
            tab2View = view.findViewById(R.id.ll_tab_2);
            LinearLayout tab1 = view.findViewById(R.id.ll_order_desc);
            LinearLayout tab2 = view.findViewById(R.id.ll_order_desc);

        }
    }
}
