/*
 * Counts down the order's pay window and redraws the activity's remaining-time text on every
 * interval. When time runs out it shows "00:00" and the expired dialog, the same end state
 * OrderInfoObserver sets for an order that has already expired.
 */
package app.order.submit;

import android.os.CountDownTimer;
import android.widget.TextView;

import app.model.CLBCOrderPayDetail;

import cn.branonex.clbussinesscommon.ui.order.MireMexOrderActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.common.DateFormatter;

public final class PayCountdownTimer extends CountDownTimer {
    public final MireMexOrderActivity activity;

    public PayCountdownTimer(MireMexOrderActivity mireMexOrderActivity, CLBCOrderPayDetail orderPayDetail, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = mireMexOrderActivity;
    }

    @Override
    public void onFinish() {
        TextView textView = this.activity.timeRemainingTextView;
        textView.setText("00:00");
        this.activity.showOrderExpiredDialog(null);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String pattern;
        TextView textView = this.activity.timeRemainingTextView;
        // Integer division drops the partial second, so 3,599,500 ms becomes 3599 s and shows as
        // "59:59".
        long seconds = millisUntilFinished / 1000;
        SimpleDateFormat simpleDateFormat = DateFormatter.formatter;
        // Hours are only shown once an hour or more is left.
        if (seconds < 3600) {
            pattern = "mm:ss";
        } else {
            pattern = "HH:mm:ss";
        }
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(pattern, Locale.getDefault());
        // GMT+0 makes a Date that many seconds past the epoch print as an elapsed duration rather
        // than a local clock time, so 3600 s shows as "01:00:00".
        simpleDateFormat2.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        Date date = new Date(seconds * 1000);
        simpleDateFormat2.format(date);
        textView.setText(simpleDateFormat2.format(date));
    }
}
