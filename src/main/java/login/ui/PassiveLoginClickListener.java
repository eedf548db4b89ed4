/*
 * Click hook for the SSO SDK's custom view that logs its message as the superlogin event label,
 * then has LoginHelper show a protocol dialog. The dialog is given a PassiveLoginCallback, which
 * opens PassiveLoginActivity, and a LoginFailureCallback, which reports a cancel.
 */
package login.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.cmic.sso.sdk.utils.rglistener.CustomInterface;

import app.login.LoginHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PassiveLoginClickListener implements CustomInterface {

    @NotNull
    public FragmentActivity activity;
    @NotNull
    public String message;

    @Nullable
    public Bundle bundle;

    public PassiveLoginClickListener(@Nullable Bundle bundle, @NotNull String message, @NotNull FragmentActivity activity) {
        this.bundle = bundle;
        this.message = message;
        this.activity = activity;
    }

    @Override
    public void onClick(@Nullable Context context) {
        // With a null context, neither the event nor the dialog happens.
        if (context != null) {
            LoginHelper.logEvent(context, "704_superlogin", message);
            LoginHelper.showProtocolDialog(activity, new PassiveLoginCallback(context, this), new LoginFailureCallback(context));
        }
    }
}
