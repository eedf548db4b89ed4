package com.dratetia.rentaria.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dratetia.libraries.clui.text.CLCheckBox;
import com.dratetia.rentaria.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.account.LoginChecker;
import app.converter.ServiceLocator;
import app.login.LoginHelper;
import app.platform.api.CommunityApi;
import app.platform.api.LoginApi;
import app.support.base.update.AppUtils;
import app.ui.dialog2.ConfirmDialogFragment;
import app.ui.reward.CustomDialogFragment;
import captcha.dialog.CaptchaDialogFragment;
import login.data.AuthResponse;
import login.data.JsonResponse;
import stubserver.LoginEndpoints;
import stubserver.StubServer;

/** The settings and delete-account pages, opened as the mine tab opens them, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    private static final String PHONE = "13700002468";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        StubServer.start(0);
        StubServer.STATE.keySet().removeIf(k -> k.startsWith("login."));
        LoginApi login = ServiceLocator.create(LoginApi.class);
        login.getSmsCaptcha(PHONE, null, null, null, 0).execute();
        AuthResponse ok = login.loginWithCaptcha(PHONE, LoginEndpoints.issuedCode(PHONE), null, null, null, null).execute().body();
        LoginHelper.saveLoginInfo(LoginChecker.INSTANCE, app, ok.getData().getAc_token(), ok.getData().getRf_token(), ok.getData().getExpire());
        JsonResponse info = ServiceLocator.create(CommunityApi.class).getLoginInfo().execute().body();
        LoginHelper.saveUserInfo(app, info.getData(), info.getJsonData());
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static File file(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[2048]);
        }
        return f;
    }

    /** Settings: the privacy page's switch is stored by the server, clearing the cache empties the image and web caches, logging out ends the session and closes the page. */
    @Test
    public void settingsPage() throws Exception {
        File images = file(new File(AppUtils.getCacheDirectory(app), "uil-images"), "a.jpg");
        File web = file(new File(app.getCacheDir(), "clwebviewcache"), "page");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        assertEquals(View.VISIBLE, activity.signOutView.getVisibility());

        activity.privacyView.performClick();
        Intent privacyIntent = shadowOf(activity).getNextStartedActivity();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, privacyIntent).setup().get();
        assertFalse(privacy.saveHandledViolationsSwitcher.isChecked());
        privacy.saveHandledViolationsSwitcher.performClick();
        until(() -> Boolean.TRUE.equals(StubServer.STATE.get("privacy.saveHandled")));
        until(() -> privacy.saveHandledViolationsSwitcher.isChecked());
        assertTrue(privacy.saveHandledViolationsSwitcher.isChecked());

        activity.cacheSizeView.performClick();
        shown(activity, ConfirmDialogFragment.class).requireView().findViewById(R.id.clui_dialog_common_positive_button).performClick();
        until(() -> !web.exists());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(images.exists());
        assertFalse(web.exists());
        assertEquals("0.00MB", activity.cacheSizeView.getText().toString());

        activity.signOutView.performClick();
        shown(activity, CustomDialogFragment.class).requireView().findViewById(R.id.button_confirm).performClick();
        until(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertFalse(LoginChecker.isLoggedIn(activity));
    }

    /** Delete account: the box unlocks the button, the server allows it, the SMS code it sent deletes the account and the page shows the result. */
    @Test
    public void deleteAccount() throws Exception {
        DeleteAccountActivity activity = Robolectric.buildActivity(DeleteAccountActivity.class, new Intent(app, DeleteAccountActivity.class)).setup().get();
        activity.protocolCheckBox.setChecked(true);
        assertTrue(activity.actionTextView.isEnabled());

        activity.actionTextView.performClick();
        until(() -> activity.getSupportFragmentManager().findFragmentByTag("CaptchaDialogFragment") != null);
        CaptchaDialogFragment dialog = shown(activity, CaptchaDialogFragment.class);
        until(() -> LoginEndpoints.issuedCode(PHONE) != null);
        dialog.viewModel.phone.setValue(LoginEndpoints.issuedCode(PHONE));
        until(() -> activity.deleteSuccessGroup.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.informationGroup.getVisibility());
        assertEquals(0, (int) ServiceLocator.create(CommunityApi.class).getLoginInfo().execute().body().getCode());
    }

    /** The delete-account box drawn once laid out, as the page shows it. */
    private static Rect drawnButton(CLCheckBox box) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        box.draw(new Canvas(Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888)));
        return box.getButtonDrawable().getBounds();
    }

    /** The delete-account box with a wide button above its text draws the button at its own width. */
    @Test
    public void protocolButtonOnTopKeepsItsWidth() {
        DeleteAccountActivity activity = Robolectric.buildActivity(DeleteAccountActivity.class, new Intent(app, DeleteAccountActivity.class)).setup().get();
        GradientDrawable wide = new GradientDrawable();
        wide.setSize(36, 18);
        activity.protocolCheckBox.setButtonGravity(Gravity.TOP);
        activity.protocolCheckBox.setButtonDrawable(wide);
        Rect button = drawnButton(activity.protocolCheckBox);
        assertEquals(36, button.width());
        assertEquals(18, button.height());
    }

    /** Laid out right to left, the delete-account box draws its button at the start, inside its padding, and its text keeps clear of it. */
    @Test
    public void protocolButtonRightToLeftKeepsItsRoom() {
        DeleteAccountActivity activity = Robolectric.buildActivity(DeleteAccountActivity.class, new Intent(app, DeleteAccountActivity.class)).setup().get();
        CLCheckBox box = activity.protocolCheckBox;
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL; // an app that declares right-to-left support
        box.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        box.setPaddingRelative(0, 0, 20, 0);
        Rect button = drawnButton(box);
        assertEquals(box.getWidth() - box.getPaddingRight(), button.right);
        assertTrue(button.left >= box.getWidth() - box.getCompoundPaddingRight());
    }
}
