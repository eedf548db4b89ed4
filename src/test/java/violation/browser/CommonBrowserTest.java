package violation.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;

import androidx.fragment.app.FragmentActivity;

import androidx.fragment.app.Fragment;

import app.jsbridge.webview.NativeJsInterface;
import app.web.bridge.BridgeWebView;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.rentaria.activity.main.MainActivity;
import com.dratetia.rentaria.activity.setting.UserWalletActivity;
import com.dratetia.support.ad.business.MixedAdBannerView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CommonBrowserTest {

    /** Opens the page the way the app opens web pages (CommonBrowserActivity.start) and returns its web view. */
    private BridgeWebView openPage(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonBrowserActivity.Companion.start(caller, url, null, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        CommonBrowserActivity activity = Robolectric.buildActivity(CommonBrowserActivity.class, started).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(com.dratetia.rentaria.R.id.container);
        return CommonBrowserFragment.browserOf((CommonBrowserFragment) fragment).webView;
    }

    /** What the page's JavaScript sends through the bridge interface the page sees. */
    private static String post(BridgeWebView webView, String message) {
        ShadowWebView shadow = shadowOf(webView);
        ((NativeJsInterface) shadow.getJavascriptInterface("__CLMessageCenter")).postMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.getLastEvaluatedJavascript();
    }

    @Test
    public void pageOpensAndItsBridgeCallIsAnswered() {
        BridgeWebView webView = openPage("https://portal-one.example/task/index.html?cl_storage_tmp_value=tmp42");
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://portal-one.example/task/index.html"));

        String answer = post(webView, "dratetiaJSBridge://temp/parameter#cb1");
        assertTrue(answer, answer.startsWith("__MCL_CALLBACK_cb1(") && answer.contains("tmp42"));
        // the page's own title reaches the host's toolbar
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "任务中心");
        assertEquals("任务中心", ((CommonBrowserActivity) webView.getContext()).getToolbar().getTitle().toString());
    }

    @Test
    public void bridgeAnswersOnlyTrustedPagesAndRejectsUnknownActions() {
        BridgeWebView trusted = openPage("https://portal-one.example/task/index.html");
        String unknown = post(trusted, "dratetiaJSBridge://temp/nothing#cb2");
        assertTrue(unknown, unknown.startsWith("__MCL_CALLBACK_cb2(") && unknown.contains("-10000"));

        BridgeWebView untrusted = openPage("https://wap.example/buy/online-task/index.html");
        assertNull(post(untrusted, "dratetiaJSBridge://temp/parameter#cb3"));
    }

    @Test
    public void earnTabShowsTheOnlineTaskPageServedByTheStubServer() throws Exception {
        StubServer.start(0);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            MoneyFragment money = new MoneyFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, money).commitNow();
            shadowOf(Looper.getMainLooper()).idle();
            BridgeWebView webView = CommonBrowserFragment.browserOf(money.getBrowserFragment()).webView;
            String url = shadowOf(webView).getLastLoadedUrl();
            assertEquals("https://wap.example/buy/online-task/index.html", url);

            WebResourceResponse page = webView.getWebViewClient().shouldInterceptRequest(webView, url);
            String html = new String(page.getData().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("在线任务") && html.contains("每日签到"));
        } finally {
            StubServer.stop();
        }
    }

    @Test
    public void pageFetchThroughTheBridgeGoesToTheStubServer() throws Exception {
        StubServer.start(0);
        try {
            BridgeWebView webView = openPage("https://portal-one.example/task/index.html");
            String answer = post(webView, "dratetiaJSBridge://app/fetch?url="
                    + Uri.encode("https://wap.example/buy/online-task/index.html") + "#cb4");
            for (int i = 0; i < 50 && (answer == null || !answer.contains("cb4")); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                answer = shadowOf(webView).getLastEvaluatedJavascript();
            }
            assertTrue(answer, answer.startsWith("__MCL_CALLBACK_cb4(") && answer.contains("每日签到"));
        } finally {
            StubServer.stop();
        }
    }

    /** A page's fetch link that the server answers with an error status still gets its fetch callback, with a failure code. */
    @Test
    public void pageFetchLinkAnsweredWithAnErrorStatusCallsBackWithAFailure() throws Exception {
        StubServer.start(0);
        try {
            BridgeWebView webView = openPage("https://portal-one.example/task/index.html");
            assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "dratetiaJSBridge://app/fetch?url="
                    + Uri.encode(StubServer.baseUrl() + "/wap.example/no-such-page") + "&params=%7B%7D&headers=%7B%7D&fetchCallbackName=f5#c5"));
            await(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).startsWith("__MCL_CALLBACK_f5("));
            String answer = shadowOf(webView).getLastEvaluatedJavascript();
            assertTrue(answer, answer.startsWith("__MCL_CALLBACK_f5({result:-2"));
        } finally {
            StubServer.stop();
        }
    }

    @Test
    public void telLinksGoToTheDialerAndMailLinksWithoutAMailAppAreRefused() {
        BridgeWebView webView = openPage("https://portal-one.example/task/index.html");
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10086"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(webView.getContext().getPackageManager()).addResolveInfoForIntent(dial, dialer);

        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());

        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:a@b.example"));
        assertEquals("没有找到邮件程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openWithBrowserOfALinkNoAppOpensAnswersZero() {
        BridgeWebView webView = openPage("https://portal-one.example/task/index.html");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "dratetiaJSBridge://openApi/openWithBrowser?url=noapp%3A%2F%2Fx#c4"));
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("__MCL_CALLBACK_c4({result:0"));
    }

    @Test
    public void aWalletLinkInAPageOpensTheWalletThroughTheAppRouter() throws Exception {
        StubServer.start(0);
        try {
            String url = "https://portal-one.example/bridge/index.html";
            BridgeWebView webView = openPage(url);
            WebResourceResponse page = webView.getWebViewClient().shouldInterceptRequest(webView, url);
            String html = new String(page.getData().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("href=\"autopaiwz://wallet/home\""));

            assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "autopaiwz://wallet/home"));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(UserWalletActivity.class.getName(), started.getComponent().getClassName());
        } finally {
            StubServer.stop();
        }
    }

    @Test
    public void linksRouteByScheme() {
        BridgeWebView webView = openPage("https://portal-one.example/task/index.html");
        org.robolectric.shadows.ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // a page's own http(s) link loads in place
        assertEquals(false, webView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://wap.example/a.html"));
        assertNull(app.getNextStartedActivity());
        // an unknown app scheme goes out to the system
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://dl/business"));
        Intent out = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("weixin://dl/business", out.getDataString());
        // a link asking for injected script opens a new page without that parameter
        assertTrue(webView.getWebViewClient().shouldOverrideUrlLoading(webView, "https://wap.example/b.html?cl_in_jsurl=https%3A%2F%2Fwap.example%2Fx.js"));
        Intent page = app.getNextStartedActivity();
        assertEquals("https://wap.example/b.html", page.getStringExtra("news_url"));
        assertEquals("https://wap.example/x.js", page.getStringExtra("extra_inject_js"));
        // but a page outside the app's trusted hosts gets no script: its link loads in place
        BridgeWebView other = openPage("https://wap.example/a.html");
        assertFalse(other.getWebViewClient().shouldOverrideUrlLoading(other, "https://wap.example/b.html?cl_in_jsurl=https%3A%2F%2Fwap.example%2Fx.js"));
        assertNull(app.getNextStartedActivity());
    }

    /**
     * A tap on an ad of the mine tab's banner opens its page (extra_jump 3), which first resolves the ad's URL: the GDT
     * app ad's click answer reopens the browser on its download link (extra_jump 4, same zone) and closes the page; the
     * web ad's URL gives no such answer, so its page loads.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h780dp")
    public void adPageResolvesTheAdUrlFirst() throws Exception {
        StubServer.start(0);
        try {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("shouldOpenSplashAdLandingPage", false);
            MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().visible().get();
            TabLayout tabs = main.findViewById(R.id.main_tab_layout);
            tabs.getTabAt(tabs.getTabCount() - 1).select();
            shadowOf(Looper.getMainLooper()).idle();
            MixedAdBannerView banner = main.getSupportFragmentManager().findFragmentByTag("f" + (tabs.getTabCount() - 1)).requireView().findViewById(R.id.banner_ad);
            await(() -> banner.getAdapter().ads.size() == 3);

            CommonBrowserActivity gdt = tapAd(main, banner, "5128");
            await(gdt::isFinishing);
            Intent download = shadowOf(gdt).getNextStartedActivity();
            assertEquals("https://dl.ads.example/app/demo.apk", download.getStringExtra("news_url"));
            assertEquals(4, download.getIntExtra("extra_jump", 0));
            assertEquals("5128", download.getStringExtra("extra_zone_id"));

            CommonBrowserActivity web = tapAd(main, banner, "5104");
            BridgeWebView webView = CommonBrowserFragment.browserOf((CommonBrowserFragment) web.getSupportFragmentManager().findFragmentById(R.id.container)).webView;
            await(() -> shadowOf(webView).getLastLoadedUrl() != null);
            assertEquals("https://wap.example/ad/landing/5104", shadowOf(webView).getLastLoadedUrl());
            assertFalse(web.isFinishing());
        } finally {
            StubServer.stop();
        }
    }

    /** The banner turned to the zone's ad and tapped: the ad's page the tap opens. */
    private static CommonBrowserActivity tapAd(MainActivity main, MixedAdBannerView banner, String zone) {
        while (!zone.equals(banner.getCurrentAd().getId())) {
            banner.viewPager.setCurrentItem(banner.viewPager.getCurrentItem() + 1, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((ViewGroup) banner.getAdapter().currentView).getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(3, page.getIntExtra("extra_jump", 0));
        return Robolectric.buildActivity(CommonBrowserActivity.class, page).setup().get();
    }

    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
