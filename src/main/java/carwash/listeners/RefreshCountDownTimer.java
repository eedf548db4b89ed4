/*
 * CountDownTimer for the car wash detail screen that shows the seconds left on refreshTimeText at
 * each tick and, when time runs out, asks the activity to load the order status again.
 */
package carwash.listeners;

import android.os.CountDownTimer;

import com.dratetia.module.carservice.ui.activity.carwash.CarWashOrderDetailActivity;

import java.util.concurrent.TimeUnit;

/** 倒计时结束之后, 重新刷新一下这个页面 */
public class RefreshCountDownTimer extends CountDownTimer {

    public final CarWashOrderDetailActivity activity;

    public RefreshCountDownTimer(CarWashOrderDetailActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated, so 4999 ms left shows as 4.
        final String text = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + "秒后刷新";
        activity.refreshTimeText.setText(text);
    }

    @Override
    public void onFinish() {
        activity.loadOrderStatus();
    }
}
