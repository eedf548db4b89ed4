package app.ui.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.CommonBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.jsbridge.webview.NativeJsInterface;
import app.web.bridge.BridgeWebView;
import stubserver.AdEndpoints;
import stubserver.StubServer;
import violation.browser.CommonBrowserFragment;

@RunWith(RobolectricTestRunner.class)
public class AdDialogFragmentTest {

    /**
     * A page's app.customAlertWithAds loads the zone's Baidu ad, answers the page and opens the
     * dialog holding that ad with the zone's reward tip; a click on the ad claims the reward.
     */
    @Test
    public void pageOpensTipDialogWithBaiduAd() throws Exception {
        StubServer.start(0);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonBrowserActivity.Companion.start(caller, "https://portal-one.example/task/index.html", null, null);
        CommonBrowserActivity page = Robolectric.buildActivity(CommonBrowserActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        CommonBrowserFragment browser = (CommonBrowserFragment) page.getSupportFragmentManager().findFragmentById(R.id.container);
        BridgeWebView webView = CommonBrowserFragment.browserOf(browser).webView;

        String param = Uri.encode("{\"zoneId\":\"5150\",\"content\":\"附近加油站今日有优惠\"}");
        ((NativeJsInterface) shadowOf(webView).getJavascriptInterface("__CLMessageCenter"))
                .postMessage("dratetiaJSBridge://app/customAlertWithAds?param=" + param + "&showCallBackName=s1&clickCallBackName=k1#c1");
        for (int i = 0; i < 100 && AdEndpoints.counter("ad.track.show.5150-baidu").get() < 1; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, AdEndpoints.counter("ad.track.show.5150-baidu").get());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("__MCL_CALLBACK_s1(") && answer.contains("\"result\":1"));
        Fragment dialog = browser.getChildFragmentManager().findFragmentByTag(AdDialogFragment.class.getCanonicalName());
        assertNotNull(dialog);
        View root = ((AdDialogFragment) dialog).getDialog().getWindow().getDecorView();
        assertEquals("附近加油站今日有优惠", ((TextView) root.findViewById(R.id.car_guardian_dialog_content)).getText().toString());
        TextView title = root.findViewById(R.id.tvAtlasTitle);
        assertEquals("Baidu placeholder ad 5150001", title.getText().toString());
        TextView tip = root.findViewById(R.id.tv_ad_tip);
        for (int i = 0; i < 100 && tip.getText().length() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("点广告 +5油滴", tip.getText().toString());

        View ad = title;
        while (!ad.hasOnClickListeners()) ad = (View) ad.getParent();
        ad.performClick();
        for (int i = 0; i < 100 && AdEndpoints.counter("ad.encourage.reward.5150").get() < 1; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, AdEndpoints.counter("ad.encourage.reward.5150").get());
        assertEquals(1, AdEndpoints.counter("ad.track.click.5150-baidu").get());
    }
}
