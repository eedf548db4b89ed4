/*
 * Hosts a non-cancelable captcha dialog driven by DeactivateViewModel, whose ViewFlipper switches
 * between an image-code page (child 0) and an SMS code page (child 1). onCreateView inflates the
 * layout once and caches every view in public fields. onViewCreated then attaches small listener
 * and observer classes that read and write those fields, and calls submitDeactivate right away.
 * Those helpers share state through the fragment itself: the countdown timer, the image cookie and
 * the view model reference.
 */
package captcha.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.account.LoginChecker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import account.deactivate.DeactivateViewModel;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.setting.widget.CaptchaInputView;

public class CaptchaDialogFragment extends DialogFragment {
    /**
     * Main-thread handler; its pending callbacks, such as the voice-captcha reveal, are all
     * cleared in onDestroy.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public View rootView;

    //Countdown Part
    public CountDownTimer countDownTimer;
    public TextView refreshText, phoneText, countdownText;
    public CaptchaInputView captchaInput;
    public ViewFlipper viewFlipper;
    public ProgressBar progressBar;
    public DeactivateViewModel viewModel;
    public ImageView cancelButton;
    public TextView voiceCaptchaText;
    public ImageView imageCodeCancel, imageCodeView;
    public EditText imageCodeInput;
    public TextView imageCodeOk;
    /**
     * Holds the value parsed from the last captcha image response. It is reset to null whenever a
     * new image URL arrives and is passed with the typed image code on submit.
     */
    public String imageCookie;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to the activity, so it outlives this dialog and is shared with
        // anything else that requests it from the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(DeactivateViewModel.class);

        // Every listener and observer below dereferences view fields, so they must be attached
        // after onCreateView has filled those fields.
        imageCodeCancel.setOnClickListener(new CloseClickListener(this));
        // Observers use the fragment itself as lifecycle owner, so they stay active until the
        // fragment is destroyed rather than until its view is.
        viewModel.captchaUrl.observe(this, new CaptchaImageObserver(this));
        imageCodeOk.setOnClickListener(new EmptyCaptchaClickListener(this));
        String sentHint = getResources().getString(R.string.sms_captcha_has_sent, LoginChecker.getPhone(requireContext()));
        phoneText.setText(sentHint);
        viewModel.captchaInterval.observe(this, new CountdownObserver(this));

        refreshText.setOnClickListener(new RefreshCaptchaClickListener(this));
        cancelButton.setOnClickListener(new DismissClickListener(this));
        captchaInput.setOnCompleteListener(new CaptchaCompleteListener(this));
        viewModel.mergedUiState.observe(this, new ErrorStateObserver(this));
        viewModel.captchaSent.observe(this, new DismissObserver(this));

        // After 20 seconds the voice-captcha option is revealed. onDestroy removes this callback
        // so it cannot run after the fragment is gone.
        handler.postDelayed(new ShowVoiceCaptchaRunnable(this), 20000L);
        voiceCaptchaText.setOnClickListener(new SubmitClickListener(this));
        // The first request goes out as soon as everything is wired, with no image code and no
        // cookie.
        viewModel.submitDeactivate(false, null, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.captcha_dialog);
        // With cancelable off, back presses and outside taps do not close the dialog. In this
        // package it closes through the close and cancel buttons or through DismissObserver.
        setCancelable(false);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept across view recreation, so inflation and the view lookups happen
        // once per fragment instance, and later calls return the same view.
        if (this.rootView == null) {
            rootView = inflater.inflate(R.layout.widget_delete_account_captcha_dialog, container, false);
            this.viewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewflipper);
            this.cancelButton = (ImageView) rootView.findViewById(R.id.textview_captcha_cancel);
            this.phoneText = (TextView) rootView.findViewById(R.id.textview_phone);
            this.refreshText = (TextView) rootView.findViewById(R.id.textview_refresh_captcha);
            this.countdownText = (TextView) rootView.findViewById(R.id.textview_countdown);
            this.captchaInput = (CaptchaInputView) rootView.findViewById(R.id.edittext_captcha);
            this.progressBar = (ProgressBar) rootView.findViewById(R.id.captcha_progress);
            this.voiceCaptchaText = (TextView) rootView.findViewById(R.id.textview_voice_captcha);
            this.imageCodeCancel = (ImageView) rootView.findViewById(R.id.image_code_cancel);
            this.imageCodeView = (ImageView) rootView.findViewById(R.id.image_code_image);
            this.imageCodeInput = (EditText) rootView.findViewById(R.id.edittext_image_code);
            this.imageCodeOk = (TextView) rootView.findViewById(R.id.textview_image_code_ok);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler. The timer is
        // null if no countdown value has been observed yet.
        handler.removeCallbacksAndMessages(null);
        CountDownTimer timer = this.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
    }
}
