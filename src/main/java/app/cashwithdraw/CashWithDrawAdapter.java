/*
 * Shows a list of withdrawal amounts in a RecyclerView, keeps one selected position, styles each
 * row by its status and runs a countdown on a row's label while that item's end time is still in
 * the future. onBindViewHolder makes the first bound row with status "1" the default selection. It
 * then cancels any countdown left on the position or on the recycled holder, and either starts a
 * CashWithDrawCountdownTimer or shows the static title. CashWithDrawItemClickListener moves
 * selectedPosition and asks for the old and new rows to be rebound; CashWithDrawCountdownTimer
 * calls onFinish when a countdown ends.
 */
package app.cashwithdraw;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.model.CashWithDrawItemIconModel;
import com.dratetia.rentaria.model.CashWithDrawItemModel;

import java.math.BigDecimal;
import java.util.ArrayList;

import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class CashWithDrawAdapter extends RecyclerView.Adapter {

    /**
     * Invoked by each CashWithDrawCountdownTimer when its countdown ends; the adapter's own
     * methods never invoke it.
     */
    @NotNull
    public final kotlin.jvm.functions.Function0<Unit> onFinish;
    /**
     * Rows in display order; bound positions, click listeners and the keys of timers all index
     * into this list.
     */
    public ArrayList<CashWithDrawItemModel> items;
    /**
     * -1 means nothing is selected yet. The first bind of a row with status "1" then claims the
     * selection, so with statuses ["2", "1", "1"] position 1 becomes selected once it is bound.
     */
    public int selectedPosition;
    /**
     * Running countdowns keyed by adapter position, so rebinding a position can cancel the timer
     * it started earlier even when a different holder now shows it. The field is public and may be
     * null; bind then skips both the lookup and the storage.
     */
    public SparseArray<CountDownTimer> timers;

    public CashWithDrawAdapter(@NotNull kotlin.jvm.functions.Function0<Unit> onFinish) {
        Intrinsics.checkNotNullParameter(onFinish, "onFinish");
        this.onFinish = onFinish;
        this.items = new ArrayList<>();
        this.selectedPosition = -1;
        this.timers = new SparseArray<>();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cash_with_draw, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new ItemViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        CashWithDrawItemModel cashWithDrawItemModel = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(cashWithDrawItemModel, "items[position]");
        CashWithDrawItemModel model = cashWithDrawItemModel;
        TextView textView = itemViewHolder.amount;
        // A missing value is displayed as "0.0" rather than as empty text.
        String value = model.getValue();
        if (value == null) {
            value = "0.0";
        }
        textView.setText(value);
        // This only fills an empty selection; a user's choice or an earlier default is never
        // overwritten here.
        if (Intrinsics.areEqual(model.getStatus(), "1") && this.selectedPosition == -1) {
            this.selectedPosition = position;
        }
        // The position's stored timer and the holder's own timer are both cancelled before
        // styling, so only the countdown started below writes to this label.
        SparseArray<CountDownTimer> sparseArray = this.timers;
        CountDownTimer countDownTimer = sparseArray == null ? null : sparseArray.get(position);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // A recycled holder may still carry a timer started for the position it showed before.
        if (itemViewHolder.timer != null) {
            itemViewHolder.timer.cancel();
            itemViewHolder.timer = null;
        }
        String status = model.getStatus();
        // Statuses "1" and "2" get the selectable look, and the selected row gets the accent
        // colour and a visible check icon (0 is VISIBLE, 8 is GONE). Every other status, including
        // null, takes the greyed branch below.
        if (status != null && (Intrinsics.areEqual(status, "1") || Intrinsics.areEqual(status, "2"))) {
            itemViewHolder.itemBg.setSelected(this.selectedPosition == position);
            itemViewHolder.selectIcon.setVisibility(this.selectedPosition == position ? 0 : 8);
            itemViewHolder.label.setBackgroundResource(R.drawable.shape_cash_with_draw_label_bg);
            itemViewHolder.amount.setTextColor(Color.parseColor(this.selectedPosition == position ? "#FB6C1E" : "#333333"));
            itemViewHolder.amountUnit.setTextColor(Color.parseColor(this.selectedPosition == position ? "#FB6C1E" : "#333333"));
            CashWithDrawItemIconModel icon = model.getIcon();
            String times = icon == null ? null : icon.getTimes();
            CashWithDrawItemIconModel titleIcon = model.getIcon();
            String title = titleIcon == null ? null : titleIcon.getTitle();
            // count down only while the end time (in seconds) is still in the future
            boolean counting = false;
            if (!(times == null || StringsKt.isBlank(times))) {
                try {
                    // The end time is read as a BigDecimal of epoch seconds and must be strictly
                    // later than the current second. For example, times equal to now + 90 gives
                    // true, while text BigDecimal cannot parse lands in the catch and shows the
                    // static title instead.
                    counting = new BigDecimal(times).compareTo(new BigDecimal(System.currentTimeMillis() / 1000)) >= 1;
                } catch (Exception e) {
                    counting = false;
                }
            }
            if (counting) {
                itemViewHolder.label.setVisibility(View.VISIBLE);
                // Milliseconds left, derived from the end time in seconds: for now + 90 s this is
                // about 90000. The value serves as millisInFuture with one-second ticks, and the
                // timer's onTick then writes the label text.
                long remaining = (Long.parseLong(times) * 1000) - System.currentTimeMillis();
                CountDownTimer timer = new CashWithDrawCountdownTimer(this, itemViewHolder, title, remaining, remaining, 1000L).start();
                itemViewHolder.timer = timer;
                SparseArray<CountDownTimer> timerArray = this.timers;
                if (timerArray != null) {
                    // Stored by position so that a later bind of the same position can cancel it.
                    timerArray.put(position, timer);
                }
            } else {
                // Without a live countdown the label shows the title, or is hidden when the title
                // is null or blank.
                itemViewHolder.label.setVisibility((title == null || StringsKt.isBlank(title)) ? View.GONE : View.VISIBLE);
                if (!(title == null || StringsKt.isBlank(title))) {
                    itemViewHolder.label.setText(title);
                }
            }
        } else {
            // Greyed rows never look selected, even if selectedPosition points at them, and use
            // the alternate label background.
            itemViewHolder.itemBg.setSelected(false);
            itemViewHolder.amount.setTextColor(Color.parseColor("#CCCCCC"));
            itemViewHolder.amountUnit.setTextColor(Color.parseColor("#CCCCCC"));
            itemViewHolder.label.setBackgroundResource(R.drawable.shape_cash_with_draw_label_bg_enabled);
            TextView disabledLabel = itemViewHolder.label;
            CashWithDrawItemIconModel disabledIcon = model.getIcon();
            String disabledTitle = disabledIcon == null ? null : disabledIcon.getTitle();
            disabledLabel.setVisibility((disabledTitle == null || StringsKt.isBlank(disabledTitle)) ? View.GONE : View.VISIBLE);
            if (!(disabledTitle == null || StringsKt.isBlank(disabledTitle))) {
                TextView labelView = itemViewHolder.label;
                CashWithDrawItemIconModel labelIcon = model.getIcon();
                labelView.setText(labelIcon != null ? labelIcon.getTitle() : null);
            }
        }
        // The listener keeps this bind's position and model, so taps report the position as of the
        // last bind.
        itemViewHolder.itemView.setOnClickListener(new CashWithDrawItemClickListener(this, position, model));
    }

    /**
     * Caches a row's child views once per holder. timer holds the countdown currently writing to
     * this holder's label, so that a rebind can stop it.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        public final View itemBg;
        @NotNull
        public final TextView amount;
        @NotNull
        public final TextView amountUnit;
        @NotNull
        public final ImageView selectIcon;
        @NotNull
        public final TextView label;
        CountDownTimer timer;

        public ItemViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View bgView = view.findViewById(R.id.item_bg);
            Intrinsics.checkNotNullExpressionValue(bgView, "view.findViewById(R.id.item_bg)");
            this.itemBg = bgView;
            View amountView = view.findViewById(R.id.amount);
            Intrinsics.checkNotNullExpressionValue(amountView, "view.findViewById(R.id.amount)");
            this.amount = (TextView) amountView;
            View amountUnitView = view.findViewById(R.id.amount_unit);
            Intrinsics.checkNotNullExpressionValue(amountUnitView, "view.findViewById(R.id.amount_unit)");
            this.amountUnit = (TextView) amountUnitView;
            View selectView = view.findViewById(R.id.iv_select);
            Intrinsics.checkNotNullExpressionValue(selectView, "view.findViewById(R.id.iv_select)");
            this.selectIcon = (ImageView) selectView;
            View labelView = view.findViewById(R.id.tv_label);
            Intrinsics.checkNotNullExpressionValue(labelView, "view.findViewById(R.id.tv_label)");
            this.label = (TextView) labelView;
        }
    }
}
