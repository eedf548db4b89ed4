/*
 * Handles the server's check of a phone number entered on the phone-number screen. Code 1 opens a
 * binding screen for a result with request code 1: BindPhoneActivity with the plain phone for
 * login types 1 and 2, or else ThirdBindPhoneActivity with the intent's "model" parcel updated to
 * the new phone. Code 14 asks whether to change the number, using ClearPhoneDialogListener and
 * DismissDialogListener. Other codes toast the server message, and HTTP or network errors toast a
 * generic network-error text.
 */
package app.login;

import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.login.BindPhoneActivity;
import com.dratetia.libraries.login.PhoneNumberActivity;
import com.dratetia.libraries.login.ThirdBindPhoneActivity;

import e.a.d.ui.ToolbarMenuUtils;
import app.ui.dialog2.TitleDialogBuilder;
import login.data.LoginResponse;
import login.data.UserInfo2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PhoneCheckCallback implements Callback<LoginResponse> {
    public final PhoneNumberActivity activity;
    public final String phone;

    public PhoneCheckCallback(PhoneNumberActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onResponse(@NotNull Call<LoginResponse> call, @NotNull Response<LoginResponse> response) {
        // Stops here once the screen has closed, so no toast, dialog or activity start happens
        // after that.
        if (activity.isActivityGone()) {
            return;
        }

        if (response.isSuccessful()) {
            LoginResponse body = response.body();
            Integer code = body != null ? body.getCode() : null;
            // A null body gives a null code, which reaches the toast branch with the fallback
            // message.
            if (code == null || code != 1) {
                if (code == null || code != 14) {
                    String msg = body == null || body.getMsg() == null ?
                            "网络异常" : body.getMsg();
                    ToolbarMenuUtils.showShortToast(activity.getApplicationContext(), msg);
                } else {
                    AlertDialog.Builder builder = new TitleDialogBuilder(activity);
                    builder.setMessage(R.string.cllg_phone_number_had_bind_prompt);
                    builder.setPositiveButton(R.string.cllg_change_phone_number, new ClearPhoneDialogListener(activity));
                    builder.setNegativeButton(R.string.cllg_cancel, DismissDialogListener.INSTANCE);
                    builder.create().show();
                }
            } else {
                // 绑定新的手机号
                Intent intent = new Intent(activity.getApplicationContext(), BindPhoneActivity.class);
                boolean isPhoneLogin = activity.loginType == 1
                        || activity.loginType == 2;

                if (isPhoneLogin) {
                    intent.putExtra("phone", phone);
                } else {
                    // The BindPhoneActivity intent built above is replaced here, so only the
                    // third-party screen receives the extras that follow.
                    intent = new Intent(activity.getApplicationContext(), ThirdBindPhoneActivity.class);
                    UserInfo2 info2 = activity.getIntent().getParcelableExtra("model");
                    info2.setPhone(phone);
                    intent.putExtra("model", info2);
                }

                // Both target screens receive the same loginType as this activity.
                intent.putExtra("type", activity.loginType);
                // Request code 1 identifies this result when the binding screen returns to the
                // activity.
                activity.startActivityForResult(intent, 1);
            }
        } else {
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(@NotNull Call<LoginResponse> call, @Nullable Throwable throwable) {
        ToolbarMenuUtils.showShortToast(activity.getApplicationContext(), "网络异常");
    }
}
