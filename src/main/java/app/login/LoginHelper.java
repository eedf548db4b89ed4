/*
 * Static helpers for the login screens that show toasts, log analytics events, store login state
 * and profile fields in private SharedPreferences files, and show the privacy and registration
 * agreement dialogs. They also forward login, cancel, bind and password-reset outcomes to the
 * courier service. No state is kept here: each call looks up the courier service from
 * CourierRouter.instance and opens the preference files by name.
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dratetia.rentaria.R;
import com.dratetia.support.courier.AppCourierClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.login.captcha.CancelClickListener;
import app.login.captcha.PrivacyAgreementDialog;
import login.model.IntHolder;
import app.common.DeviceInfo2;
import app.privacy.ProtocolDialogHelper;
import app.router.CourierRouter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.analytics2.Analytics;
import app.account.LoginChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class LoginHelper {

    /**
     * 判断当前应用标识是否为 QueryViolations
     */
    public static boolean isQueryViolationsFlow(Context context) {
        // TextUtils.equals accepts a null identity and then returns false.
        return TextUtils.equals("QueryViolations", DeviceInfo2.getApplicationIdentity(context));
    }

    public static void showToast(Context context, String message) {
        // Calls from any thread other than the main thread are dropped with no toast and no error,
        // because the toast is built and shown right here.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            return;
        }

        // A null context also shows nothing.
        if (context != null) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            // The toast is centred on screen with a y offset of 50.
            toast.setGravity(Gravity.CENTER, 0, 50);
            toast.show();
        }
    }

    public static void logEvent(Context context, String eventID, String tag) {
        // In test environments the event is also logged as "eventID - tag"; the analytics call
        // below runs either way.
        if (CourierRouter.instance.getService(AppCourierClient.class).isTestEvn()) {
            Log.i("事件", eventID + " - " + tag);
        }
        // The tag becomes the only parameter key, with value 1.0, so tag "密码登录成功" sends {"密码登录成功":
        // 1.0} under event 602_logreg.
        HashMap param = new HashMap<>();
        param.put(tag, 1.0);
        Analytics.onEvent(context, eventID, param);
    }

    /**
     * apply() writes to disk asynchronously, but a read that follows at once already sees the new
     * in-memory value.
     */
    public static void saveLoginType(Context context, String type) {
        context.getSharedPreferences("login_common_status", Context.MODE_PRIVATE)
                .edit().putString("pref_login_type", type).apply();
    }

    /**
     * The type itself is the key here, so each login type keeps its own timestamp in the same file
     * as pref_login_type.
     */
    public static void saveLoginTime(Context context, String type, long loginTime) {
        context.getSharedPreferences("login_common_status", Context.MODE_PRIVATE)
                .edit().putLong(type, loginTime).apply();
    }

    public static void notifyResetPasswordSuccess(String userInfo) {
        CourierRouter.instance
                .getService(AppCourierClient.class)
                .resetPwdSuccess(userInfo);
    }

    /**
     * Does nothing at all when the data has no uid member; otherwise it writes the profile,
     * reports success to the courier service and posts IntHolder(1).
     */
    public static void saveUserInfo(Context context, JsonObject data, String userInfo) {
        JsonElement uidElement = data.get("uid");
        if (uidElement != null && uidElement.getAsString() != null) {
            JsonElement nickElement = data.get("nick");
            JsonElement avatarElement = data.get("avatar");
            JsonElement phoneElement = data.get("phone");

            String uid = uidElement.getAsString();
            String nick = nickElement == null ? null : nickElement.getAsString();
            String avatar = avatarElement == null ? null : avatarElement.getAsString();
            String phone = phoneElement == null ? null : phoneElement.getAsString();


            // An empty uid or "-1" throws before anything is written, so base_userinfo never gets
            // such an id.
            if (TextUtils.isEmpty(uid) || TextUtils.equals(uid, "-1")) {
                throw new IllegalArgumentException("uid is illegal");
            }

            SharedPreferences.Editor editor = context
                    .getSharedPreferences("base_userinfo", Context.MODE_PRIVATE)
                    .edit();
            editor.putString("user_id", uid);

            // Empty optional fields are skipped, not cleared, so an earlier nick, avatar or phone
            // stays stored.
            if (!TextUtils.isEmpty(nick)) {
                editor.putString("nick_name", nick);
            }

            if (!TextUtils.isEmpty(avatar)) {
                editor.putString("avatar", avatar);
            }

            if (!TextUtils.isEmpty(phone)) {
                editor.putString("phone", phone);
            }

            // All keys go out in one apply, so they are committed together.
            editor.apply();

            CourierRouter.instance
                    .getService(AppCourierClient.class)
                    .loginSuccess(userInfo);


            // notifyLoginCancel posts IntHolder(2) for the cancel case.
            org.greenrobot.eventbus.EventBus.getDefault().post(new IntHolder(1));
        }
    }

    public static void notifyLoginCancel() {
        // The EventBus post comes before the courier call, the reverse of the order in
        // saveUserInfo.
        org.greenrobot.eventbus.EventBus.getDefault().post(new IntHolder(2));
        CourierRouter.instance
                .getService(AppCourierClient.class)
                .loginCancel();
    }

    public static void notifyBindSuccess(Map<String, Object> userInfo, String favor) {
        CourierRouter.instance
                .getService(AppCourierClient.class)
                .bindSuccess(userInfo, favor);
    }

    /**
     * Shows the privacy policy dialog; PrivacyAgreementDialog takes the next click and goes on to
     * the registration agreement, and CancelClickListener runs showLogin.
     */
    public static final void showProtocolDialog(@NotNull FragmentActivity activity, @NotNull Function0<Unit> doLogin, @NotNull Function0<Unit> showLogin) {
        Bundle bundle = new Bundle();
        bundle.putString("protocol_title", "示例平台隐私政策");
        bundle.putInt("protocol_content", R.string.cllg_dratetia_protocol);
        bundle.putString("protocol_des", "如您同意此协议，请点击「同意」并开始使用我们的产品和服务，我们尽全力保护您的个人信息安全。");
        ArrayList<String> formatArgs = new ArrayList<>();
        // The two URLs fill the policy text's format arguments in this order: privacy URL first,
        // then the user agreement URL.
        formatArgs.add(activity.getResources().getString(R.string.cllg_privacy_protocol_url));
        formatArgs.add(activity.getResources().getString(R.string.cllg_user_protocol_url));
        bundle.putStringArrayList("content_format_args", formatArgs);
        ProtocolDialogHelper.show(activity, bundle, new PrivacyAgreementDialog(activity, doLogin, showLogin), new CancelClickListener(showLogin));
    }

    /**
     * The access token goes to base_userinfo, and the refresh token and expiry go to
     * dratetia_userinfo, so readers need both files. An empty access token throws before anything is
     * written.
     */
    public static final void saveLoginInfo(@NotNull LoginChecker loginChecker, @NotNull Context context, @NotNull String acToken, @NotNull String rfToken, long expire) {
        if (TextUtils.isEmpty(acToken)) {
            throw new IllegalArgumentException("acToken or rfToken is empty");
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("base_userinfo", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("ac_token", acToken).apply();
        // rfToken is stored as given, even when empty; only acToken is checked above.
        context.getSharedPreferences("dratetia_userinfo", Context.MODE_PRIVATE).edit().putString("rf_token", rfToken)
                .putLong("token_expire", expire).apply();
    }
}
