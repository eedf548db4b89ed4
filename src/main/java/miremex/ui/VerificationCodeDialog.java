/*
 * Verification code dialog that shows the phone number, a 30-second resend countdown and a voice
 * option that appears after 20 seconds. onCreate binds the views, starts the countdown and wires
 * click and completion listeners that reach back into its public fields. startCountdown uses
 * countingDown to avoid stacking timers, and the refresh listener clears that flag. setPhone works
 * whether it is called before or after onCreate.
 */
package miremex.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dratetia.miremex.view.MireMexVerificationCodeInput;
import com.dratetia.rentaria.R;

import app.pay.callback.PayWebListener;

import java.util.concurrent.TimeUnit;

public class VerificationCodeDialog extends Dialog {

    public ImageView cancelButton;// 取消按钮
    public TextView phoneText;// 显示电话号码
    public TextView refreshText;// 显示“重新获取”
    public TextView countdownText;// 显示倒计时
    public TextView voiceText;// 显示“语音验证”
    public MireMexVerificationCodeInput codeInput;// 输入框
    public ProgressBar progressBar;// 进度条
    public TextView errorTip;

    public String phone;// 电话号码
    /**
     * Guards startCountdown; it is true from timer start until onFinish or a refresh click.
     */
    public boolean countingDown = false;// 是否正在倒计时
    public CountDownTimer timer;// 倒计时器
    public Context context;

    public PayWebListener listener;

    public VerificationCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.miremex_view_verification_code);

        cancelButton = findViewById(R.id.textview_captcha_cancel);
        phoneText = findViewById(R.id.textview_phone);
        refreshText = findViewById(R.id.textview_refresh_captcha);
        countdownText = findViewById(R.id.textview_countdown);
        voiceText = findViewById(R.id.textview_voice_captcha);
        codeInput = findViewById(R.id.edittext_captcha);
        progressBar = findViewById(R.id.captcha_progress);
        errorTip = findViewById(R.id.textview_captcha_error);
        ViewFlipper viewFlipper = findViewById(R.id.viewflipper);

        // Applies a phone set through setPhone before the views existed, when phoneText was still
        // null.
        if (!TextUtils.isEmpty(phone)) {
            phoneText.setText(phone);
        }

        // Must run after the views are bound, since it sets refreshText and countdownText.
        startCountdown();
        voiceText.setOnClickListener(new ConfirmClickListener(this));

        cancelButton.setOnClickListener(new CloseClickListener(this));

        refreshText.setOnClickListener(new CaptchaRefreshListener(this));

        codeInput.setOnCompleteListener(new CaptchaCompleteListener(this));
        Handler handler = new Handler();
        // The voice option is scheduled to appear after 20000 ms only if the layout starts it
        // hidden.
        if (voiceText.getVisibility() != View.VISIBLE) {
            handler.postDelayed(new ShowVoiceCaptchaTask(this), 20000);
        }

        // Gives focus to the code input's first child when that child is an EditText.
        if (codeInput.getChildAt(0) instanceof EditText) {
            codeInput.getChildAt(0).requestFocus();
        }
    }

    public void startCountdown() {
        // A second call while a timer is running is ignored, so two timers never update the same
        // views.
        if (countingDown) {
            return;
        }

        // 重新获取验证码前的倒计时
        timer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // toSeconds truncates, so 29400 ms remaining shows as 29s; the format appends the
                // s.
                long count = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                refreshText.setVisibility(View.GONE);
                countdownText.setVisibility(View.VISIBLE);
                countdownText.setText(String.format("%1$ss", String.valueOf(count)));
            }

            @Override
            public void onFinish() {
                countingDown = false;
                refreshText.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.GONE);
            }
        };
        refreshText.setVisibility(View.GONE);
        countdownText.setVisibility(View.VISIBLE);
        // Shows 30s at once, before the first tick arrives.
        countdownText.setText(String.format("%1$ss", String.valueOf(30)));
        timer.start();
        countingDown = true;
    }

    /**
     * Before onCreate phoneText is null, so the value is only stored here and applied when the
     * dialog is created.
     */
    public void setPhone(String phone) {
        this.phone = phone;
        if (phoneText != null) {
            phoneText.setText(phone);
        }
    }
}
