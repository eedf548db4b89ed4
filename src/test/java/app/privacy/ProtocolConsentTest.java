package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dratetia.libraries.login.LoginActivity;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.StartTest;
import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.rentaria.activity.SplashActivity;
import com.dratetia.rentaria.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.login.LoginHelper;
import app.ui.dialog2.ConfirmDialogFragment;
import app.web.bridge.BridgeWebView;
import kotlin.Unit;
import stubserver.StubServer;
import violation.browser.CommonBrowserFragment;

/** The consent dialogs before a login: privacy policy, then the user agreement; both agreed are stored. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolConsentTest {

    private int logins;
    private int declines;

    private void confirm(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CLPrivacyAgreementDialog");
        assertNotNull(dialog);
        dialog.requireView().findViewById(R.id.clp_button_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void agreeingBothProtocolsContinuesTheLogin() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertFalse(ActivityNavigator.isPrivacyAgreed(activity));
        LoginHelper.showProtocolDialog(activity, () -> { logins++; return Unit.INSTANCE; }, () -> { declines++; return Unit.INSTANCE; });
        confirm(activity);
        assertTrue(ActivityNavigator.isPrivacyAgreed(activity));
        assertEquals(0, logins);
        confirm(activity);
        assertEquals(1, logins);
        assertEquals(0, declines);
    }

    /** Splash: declining shows the tip, whose 返回 brings the privacy dialog back; agreeing then opens Main. */
    @Test
    public void splashTipReturnsToThePrivacyDialog() throws Exception {
        StubServer.start(0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("CLPrivacyAgreementDialog"))
                .requireView().findViewById(R.id.clp_button_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tip = ((DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag(ConfirmDialogFragment.class.getCanonicalName())).requireView();
        tip.findViewById(R.id.clui_dialog_common_positive_button).performClick();
        confirm(splash);
        assertEquals(MainActivity.class.getName(), StartTest.nextStarted(splash).getComponent().getClassName());
    }

    /** Taps the link over the words; the in-app browser it opens gets its page from the stand-in: that page's title. */
    private static String tapTitle(Activity from, TextView text, String words) throws Exception {
        Spanned spanned = (Spanned) text.getText();
        int at = spanned.toString().indexOf(words);
        spanned.getSpans(at, at + words.length(), URLSpan.class)[0].onClick(text);
        Intent page = shadowOf(from).getNextStartedActivity();
        CommonBrowserActivity browser = Robolectric.buildActivity(CommonBrowserActivity.class, page).setup().get();
        BridgeWebView web = CommonBrowserFragment.browserOf((CommonBrowserFragment) browser.getSupportFragmentManager().findFragmentById(R.id.container)).webView;
        String html = new String(web.getWebViewClient().shouldInterceptRequest(web, page.getStringExtra("news_url")).getData().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        return html.replaceAll("(?s).*<title>(.*)</title>.*", "$1");
    }

    /** 《隐私政策》 in the first start's privacy dialog and in the login page's tip opens the privacy page. */
    @Test
    public void privacyLinksOpenThePrivacyPage() throws Exception {
        StubServer.start(0);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView content = ((DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("CLPrivacyAgreementDialog"))
                .requireView().findViewById(R.id.cl_textview_content);
        assertEquals("隐私政策", tapTitle(splash, content, "《隐私政策》"));
        assertEquals("用户协议", tapTitle(splash, content, "《用户协议》"));

        LoginActivity.Companion.start2(splash);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        assertEquals("隐私政策", tapTitle(login, login.mAgreeProtocolCheckbox, "《隐私政策》"));
    }
}
