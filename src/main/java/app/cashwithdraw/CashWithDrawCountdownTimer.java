/*
 * Counts down for one withdrawal row. On each tick it writes the title followed by the remaining
 * time as HH:MM:SS into the holder's label; when the countdown ends it restores the plain title
 * and invokes the adapter's onFinish callback. CashWithDrawAdapter.onBindViewHolder creates and
 * starts these timers and cancels them when the row is rebound.
 */
package app.cashwithdraw;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import kotlin.text.StringsKt;

public final class CashWithDrawCountdownTimer extends CountDownTimer {
    public final CashWithDrawAdapter adapter;
    public final CashWithDrawAdapter.ItemViewHolder holder;
    public final String title;

    @Override
    public final void onTick(long millisUntilFinished) {
        // Whole seconds are split into hours, minutes and seconds, and each part is padded to two
        // digits: 5025 s gives 01:23:45. Hours are not capped, so 360000 s prints as 100:00:00.
        long totalSeconds = millisUntilFinished / 1000;
        String time = "";
        if (totalSeconds <= 0) {
            time = "00:00:00";
        } else {
            StringBuilder sb = new StringBuilder();
            long hours = totalSeconds / 3600;
            long minutes = (totalSeconds - (3600 * hours)) / 60;
            long seconds = (totalSeconds - (hours * 3600)) - (minutes * 60);
            if (seconds >= 60) {
                seconds %= 60;
                minutes += seconds / 60;
            }
            if (minutes >= 60) {
                minutes %= 60;
                hours += minutes / 60;
            }
            if (hours < 10) {
                sb.append("0");
            }
            sb.append(hours);
            sb.append(":");
            if (minutes < 10) {
                sb.append("0");
            }
            sb.append(minutes);
            sb.append(":");
            if (seconds < 10) {
                sb.append("0");
            }
            sb.append(seconds);
            time = sb.toString();
        }
        TextView textView = this.holder.label;
        StringBuilder text = new StringBuilder();
        // A null title becomes an empty prefix, so the label then shows only the time.
        String prefix = this.title;
        if (prefix == null) {
            prefix = "";
        }
        text.append(prefix);
        text.append(time);
        textView.setText(text.toString());
    }

    @Override
    public final void onFinish() {
        // The label goes back to the static title, or is hidden when the title is null or blank,
        // the same way the adapter shows rows that have no countdown.
        this.holder.label.setVisibility(((this.title == null || StringsKt.isBlank(this.title)) ? 1 : 0) != 0 ? View.GONE : View.VISIBLE);
        if (!(this.title == null || StringsKt.isBlank(this.title))) {
            this.holder.label.setText(this.title);
        }
        this.adapter.onFinish.invoke();
    }

    /**
     * totalMillis is accepted but not stored; only millisInFuture and countDownInterval reach
     * CountDownTimer.
     */
    public CashWithDrawCountdownTimer(CashWithDrawAdapter adapter, CashWithDrawAdapter.ItemViewHolder holder, String title, long totalMillis, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.adapter = adapter;
        this.holder = holder;
        this.title = title;
    }
}
