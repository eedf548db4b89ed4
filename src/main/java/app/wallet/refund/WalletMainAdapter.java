/*
 * Binds the wallet summary header row from a WalletInfo. It shows the balance, shows or hides a
 * pending-refund banner with its count, and shows or hides the withdraw button. Clicks lead to the
 * wallet screen through RefundClickListener and WithdrawClickListener, and the latter carries this
 * WalletInfo so it can pass the balance on. TopViewHolder looks up the four views once when the
 * row is created, and bind reuses them.
 */
package app.wallet.refund;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.multitype.ItemBinder;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.WalletInfo;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class WalletMainAdapter extends ItemBinder {

    @Override
    public void bind(RecyclerView.ViewHolder vh, Object obj) {
        TopViewHolder holder = (TopViewHolder) vh;
        WalletInfo walletInfo = (WalletInfo) obj;

        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(walletInfo, "walletInfo");
        // The banner shows only when apply_sum and apply_total are both non-null and neither is
        // exactly "0". For example, sum "150" with total "2" shows the banner with count 2, while
        // total "0" hides it. A value such as "0.00" is not treated as zero.
        if (walletInfo.getApply_sum() == null || walletInfo.getApply_total() == null
            || TextUtils.equals(walletInfo.getApply_sum(), "0") || TextUtils.equals(walletInfo.getApply_total(), "0")) {
            holder.refundLayout.setVisibility(View.GONE);
        } else {
            holder.refundLayout.setVisibility(View.VISIBLE);
            TextView tvRefund = holder.refundText;
            // Only apply_total goes into the message; apply_sum is used only for the visibility
            // test.
            String format = String.format("您有%s笔退款待处理", Arrays.copyOf(new Object[]{walletInfo.getApply_total()}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            tvRefund.setText(format);

            // The click listener is attached only in the visible branch, and re-binding reuses the
            // same shared instance instead of allocating a new one.
            holder.refundText.setOnClickListener(RefundClickListener.INSTANCE);
        }

        // 是否支持提现
        if (TextUtils.equals("1", walletInfo.getClose_withdraw())) {
            holder.withdrawText.setVisibility(View.GONE);
        } else {
            holder.withdrawText.setVisibility(View.VISIBLE);
        }

        holder.balanceText.setText(walletInfo.getMoney());
        // A new listener is created on every bind so it holds this row's current WalletInfo. It is
        // attached even when the button is hidden.
        holder.withdrawText.setOnClickListener(new WithdrawClickListener(walletInfo));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(R.layout.row_wallet_main_top, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026_main_top, parent, false)");
        return new TopViewHolder(view);
    }

    /**
     * Holds the header's four views. Each lookup is null-checked, so a layout that lacks any of
     * the ids makes the constructor throw at once rather than fail later in bind.
     */
    public static final class TopViewHolder extends RecyclerView.ViewHolder {

        @NotNull public TextView refundText;

        @NotNull public TextView balanceText;

        @NotNull public TextView withdrawText;

        @NotNull public FrameLayout refundLayout;

        public TopViewHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View refundView = itemView.findViewById(R.id.tv_refund);
            Intrinsics.checkNotNullExpressionValue(refundView, "itemView.findViewById(R.id.tv_refund)");
            this.refundText = (TextView) refundView;
            View balanceView = itemView.findViewById(R.id.balance);
            Intrinsics.checkNotNullExpressionValue(balanceView, "itemView.findViewById(R.id.balance)");
            this.balanceText = (TextView) balanceView;
            View withdrawView = itemView.findViewById(R.id.withdraw);
            Intrinsics.checkNotNullExpressionValue(withdrawView, "itemView.findViewById(R.id.withdraw)");
            this.withdrawText = (TextView) withdrawView;
            View refundLayoutView = itemView.findViewById(R.id.fl_refund);
            Intrinsics.checkNotNullExpressionValue(refundLayoutView, "itemView.findViewById(R.id.fl_refund)");
            this.refundLayout = (FrameLayout) refundLayoutView;
        }
    }
}
