package app.jsapi.handlers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;

import app.jsbridge.webview.NativeJsInterface;
import app.web.bridge.BridgeWebView;

import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.CommonBrowserActivity;
import com.dratetia.support.ad.ui.activity.DownloadRewardActivity;
import com.dratetia.support.permission.SimpleApplyMultiPermissionActivity;

import com.dratetia.libraries.clui.toolbar.ClToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import violation.browser.CommonBrowserFragment;

@RunWith(RobolectricTestRunner.class)
public class BridgeHandlersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A trusted page opened as the app opens pages, and what it sends through its bridge. */
    private BridgeWebView post(String message) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonBrowserActivity.Companion.start(caller, "https://portal-one.example/task/index.html", null, null);
        CommonBrowserActivity activity = Robolectric.buildActivity(CommonBrowserActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(com.dratetia.rentaria.R.id.container);
        BridgeWebView webView = CommonBrowserFragment.browserOf((CommonBrowserFragment) fragment).webView;

        ((NativeJsInterface) shadowOf(webView).getJavascriptInterface("__CLMessageCenter")).postMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
        return webView;
    }

    private static void post(BridgeWebView webView, String message) {
        ((NativeJsInterface) shadowOf(webView).getJavascriptInterface("__CLMessageCenter")).postMessage(message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page asks whether a reminder exists; the permission screen answers as given. */
    private String contain(int answer) {
        BridgeWebView webView = post("dratetiaJSBridge://localNotification/contain?identifier=inspection#c1");
        Intent started = shadowOf(app).getNextStartedActivity();
        SimpleApplyMultiPermissionActivity screen =
                Robolectric.buildActivity(SimpleApplyMultiPermissionActivity.class, started).create().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, answer);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void pageAsksForAReminderAndGetsTheAnswer() {
        String answer = contain(PackageManager.PERMISSION_GRANTED);
        assertTrue(answer, answer.startsWith("__MCL_CALLBACK_c1(") && answer.contains("\"contain\":0"));
    }

    @Test
    public void pageFetchesTheCarListAndIsAnsweredWithIt() {
        BridgeWebView webView = post("dratetiaJSBridge://cwz/fetchCarList#c2");
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("__MCL_CALLBACK_c2(") && answer.contains("\"carList\":["));
    }

    @Test
    public void refusedCalendarPermissionAnswersMinusOne() {
        String answer = contain(PackageManager.PERMISSION_DENIED);
        assertTrue(answer, answer.startsWith("__MCL_CALLBACK_c1(") && answer.contains("\"code\":-1"));
    }

    @Test
    public void pageHidesTheTitleBarThroughTheUiHostAndIsAnswered() {
        BridgeWebView webView = post("dratetiaJSBridge://ui/hideTitleBar#c5");
        ClToolbar toolbar = ((android.app.Activity) webView.getContext()).findViewById(com.dratetia.rentaria.R.id.clbase_navigation_bar);
        assertTrue(toolbar.getVisibility() == View.GONE);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("__MCL_CALLBACK_c5("));
    }

    /** A link no installed app opens is answered -1 instead of crashing the page. */
    @Test
    public void openWithBrowserOfALinkNoAppOpensAnswersMinusOne() {
        shadowOf(app).checkActivities(true);
        BridgeWebView webView = post("dratetiaJSBridge://openApi/openWithBrowser?url=noapp%3A%2F%2Fx#c3");
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("__MCL_CALLBACK_c3({result:-1"));
    }

    /** Backing out of the car series picker is not answered as a pick. */
    @Test
    public void backingOutOfTheCarSeriesPickerIsNotAnsweredAsAPick() {
        BridgeWebView webView = post("dratetiaJSBridge://ui/selectCarType#c4");
        Activity page = (Activity) webView.getContext();
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(picker, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer == null || !answer.contains("c4"));
    }

    @Test
    public void webAdHostIsRegisteredAndAnswersAClose() {
        BridgeWebView webView = post("dratetiaJSBridge://webAd/closeAds?adsId=5106#c9");
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("__MCL_CALLBACK_c9(") && answer.contains("\"code\":1"));
    }

    @Test
    public void pullRefreshParsesItsFlagAndAnswersMinusOneWhenThePageNeverStops() {
        BridgeWebView webView = post("dratetiaJSBridge://ui/pullRefresh?isRefresh=true#c6");
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(before, before == null || !before.contains("c6"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("__MCL_CALLBACK_c6(") && answer.contains("-1"));
    }

    /** The page checks the reward zone (answered with its id), plays its video (shown, counted) and hears the reward. */
    @Test
    public void rewardVideoIsCheckedPlayedAndRewarded() throws Exception {
        ad.core.TestAdSetup.install(app);
        try {
            BridgeWebView webView = post("dratetiaJSBridge://encourageVideo/check?ids=5108#c7");
            awaitAnswer(webView, "c7");
            assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"ids\":\"5108\""));
            post(webView, "dratetiaJSBridge://encourageVideo/play?id=5108#c8");
            awaitAnswer(webView, "c8");
            assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"result\":\"1\""));
            for (int i = 0; i < 50 && stubserver.AdEndpoints.counter("ad.track.show.5108-gdt").get() < 1; i++) Thread.sleep(100);
            assertTrue(stubserver.AdEndpoints.counter("ad.track.show.5108-gdt").get() == 1);
        } finally {
            stubserver.StubServer.stop();
        }
    }

    private static void awaitAnswer(BridgeWebView webView, String callback) throws InterruptedException {
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        for (int i = 0; i < 50 && (answer == null || !answer.startsWith("__MCL_CALLBACK_" + callback + "(")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            answer = shadowOf(webView).getLastEvaluatedJavascript();
        }
        assertTrue(answer, answer.startsWith("__MCL_CALLBACK_" + callback + "("));
    }

    @Test
    public void pickedImageIsUploadedAndItsUrlAnsweredToThePage() throws Exception {
        stubserver.StubServer.start(0);
        try {
            BridgeWebView webView = post("dratetiaJSBridge://device/getLocation#c8");
            assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("-1"));

            post(webView, "dratetiaJSBridge://device/chooseImage?type=2#c9");
            Activity page = (Activity) webView.getContext();
            Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
            java.io.File photo = java.io.File.createTempFile("car", ".jpg");
            java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
            Intent picked = new Intent().putStringArrayListExtra("photoData", new java.util.ArrayList<>(java.util.List.of(photo.getPath())));
            shadowOf(page).receiveResult(picker, 2222, picked);
            String answer = shadowOf(webView).getLastEvaluatedJavascript();
            for (int i = 0; i < 50 && !answer.contains("c9"); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                answer = shadowOf(webView).getLastEvaluatedJavascript();
            }
            assertTrue(answer, answer.startsWith("__MCL_CALLBACK_c9(") && answer.replace("\\/", "/").contains("https://file.alpha.example/files/1/" + photo.getName()));
        } finally {
            stubserver.StubServer.stop();
        }
    }

    @Test
    public void pageChecksDownloadAdsAndHearsTheDownloadRewardPagesResult() throws Exception {
        ad.core.TestAdSetup.install(app);
        try {
            BridgeWebView webView = post("dratetiaJSBridge://rewardDownload/check?ids=5130#d1");
            String answer = shadowOf(webView).getLastEvaluatedJavascript();
            for (int i = 0; i < 50 && (answer == null || !answer.contains("\"ids\":\"5130\"")); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                answer = shadowOf(webView).getLastEvaluatedJavascript();
            }
            assertTrue(answer, answer.startsWith("__MCL_CALLBACK_d1(") && answer.contains("\"ids\":\"5130\""));

            post(webView, "dratetiaJSBridge://rewardDownload/download?id=5130&rewardContent=%2B30#d2");
            Activity browser = (Activity) webView.getContext();
            Intent page = shadowOf(browser).getNextStartedActivityForResult().intent;
            assertTrue(page.getComponent().getClassName().endsWith("DownloadRewardActivity") && "+30".equals(page.getStringExtra("rewardContent")));
            // backed out before downloading: the page hears step 0's code
            DownloadRewardActivity early = Robolectric.buildActivity(DownloadRewardActivity.class, page).setup().get();
            ViewGroup bar = early.titleBar.toolbar;
            for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
            shadowOf(browser).receiveResult(page, shadowOf(early).getResultCode(), null);
            awaitAnswer(webView, "d2");
            assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"code\":101"));

            // downloaded, installed, opened and claimed (领取): the page hears 100
            post(webView, "dratetiaJSBridge://rewardDownload/download?id=5130&rewardContent=%2B30#d3");
            page = shadowOf(browser).getNextStartedActivityForResult().intent;
            ActivityController<DownloadRewardActivity> controller = Robolectric.buildActivity(DownloadRewardActivity.class, page).setup();
            DownloadRewardActivity activity = controller.get();
            activity.findViewById(R.id.clad_download_reward_download).performClick();
            for (int i = 0; i < 300 && activity.adView.getStep() < 2; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            controller.pause().stop();
            ad.core.TestAdSetup.systemInstalls(app, "com.example.demo");
            controller.restart().resume();
            activity.findViewById(R.id.clad_download_reward_active).performClick();
            controller.pause().stop().restart().resume();
            activity.findViewById(R.id.clad_download_reward_receive).performClick();
            shadowOf(browser).receiveResult(page, shadowOf(activity).getResultCode(), null);
            awaitAnswer(webView, "d3");
            assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"code\":100"));
        } finally {
            stubserver.StubServer.stop();
        }
    }
}
