package app.payresult.cardlist;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.pay.manager.PayManager;

/** Fills the card list with one row per bound card (PayManager); tapping a row selects it. */
public class CardListHelper {
    public interface OnCardSelectedListener {
        void onCardSelected(int index);
    }

    public CardListHelper(Context context, LinearLayout layout, OnCardSelectedListener listener) {
        layout.removeAllViews();
        int index = 0;
        for (Object card : PayManager.getInstance().getBankCards()) {
            TextView row = new TextView(context);
            row.setText(String.valueOf(card));
            row.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
            final int position = index++;
            row.setOnClickListener(v -> listener.onCardSelected(position));
            layout.addView(row);
        }
    }
}
