/*
 * On menu click, reads the verification code from cllg_editText1. An empty code only shows a
 * prompt toast. Otherwise the loading dialog is shown and CommunityApi.bindPhone is enqueued with
 * the activity's phone and the code, with its reply handled by BindPhoneCallback.
 */
package app.login;

import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;

import app.converter.ServiceLocator;
import app.platform.api.CommunityApi;

import com.dratetia.rentaria.R;
import com.dratetia.libraries.login.BindPhoneActivity;

import kotlin.jvm.internal.Intrinsics;

import e.a.d.ui.ToolbarMenuUtils;

public final class BindPhoneMenuListener implements MenuItem.OnMenuItemClickListener {
    public final BindPhoneActivity activity;

    public BindPhoneMenuListener(BindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        EditText codeView = (EditText) activity.findViewById(R.id.cllg_editText1);
        Intrinsics.checkNotNullExpressionValue(codeView, "codeView");
        String code = codeView.getText().toString();

        if (TextUtils.isEmpty(code)) {
            ToolbarMenuUtils.showShortToast(activity, "请输入验证码");
        } else {
            if (activity.loadingDialog != null) {
                activity.loadingDialog.showLoading("正在绑定手机号...");
            }

            ServiceLocator.create(CommunityApi.class)
                    .bindPhone(activity.phone, code)
                    .enqueue(new BindPhoneCallback(activity));
        }

        // Returning false does not mark the click as consumed, so the framework may still pass the
        // item on to its default handling.
        return false;
    }

}
