/*
 * Binds one wallet balance-history entry into a list row. createViewHolder inflates the row
 * layout, and BalanceViewHolder looks up its three text views once. bind then fills those views
 * from a BalanceDetail.Balance, and the entry's type decides the sign and colour of the amount.
 */
package app.wallet.refund;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.multitype.ItemBinder;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.wallet.BalanceDetail;

public class WalletBalanceAdapter extends ItemBinder {

    @Override
    public void bind(@NonNull RecyclerView.ViewHolder vh, @NonNull Object obj) {

        BalanceViewHolder holder = (BalanceViewHolder) vh;
        // The item is cast without a check, so this binder must be registered only for
        // BalanceDetail.Balance items. A null item skips all updates, so a recycled row keeps
        // whatever text it showed before.
        final BalanceDetail.Balance balance = (BalanceDetail.Balance) obj;
        if (balance != null) {
            holder.titleView.setText(balance.intro);
            holder.timeView.setText(balance.createtime);

            try {
                // Only the exact type "add" counts as income and is shown green with a plus. Any
                // other type, including null, is shown black with a minus: for example, money
                // "12.50" becomes "-12.50".
                if (TextUtils.equals(balance.type, "add")) {
                    holder.moneyView.setTextColor(Color.parseColor("#3CC144"));
                    holder.moneyView.setText(String.format("+%s", balance.money));
                } else {
                    holder.moneyView.setTextColor(Color.parseColor("#030303"));
                    holder.moneyView.setText(String.format("-%s", balance.money));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.row_wallet_balance_detail, parent, false);
        return new BalanceViewHolder(view);
    }

    public static class BalanceViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView timeView;
        public TextView moneyView;

        public BalanceViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_balance_title);
            timeView = (TextView) view.findViewById(R.id.tv_balance_time);
            moneyView = (TextView) view.findViewById(R.id.tv_balance_money);
            RelativeLayout rootView = (RelativeLayout) view.findViewById(R.id.rl_balance_detail);
        }
    }
}
