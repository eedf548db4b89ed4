package app.webview.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.MenuItem;
import android.webkit.JsPromptResult;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.share.menu.model.ShareContent;
import app.web.bridge.BridgeWebView;

import com.dratetia.libraries.clui.toolbar.ClToolbar;
import com.dratetia.rentaria.R;
import com.dratetia.rentaria.activity.CommonBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import share.platform.ClipboardShare;
import violation.browser.CommonBrowserFragment;

/** Share from a web page: the page's share menu, the share sheet, WeChat through its SDK. */
@RunWith(RobolectricTestRunner.class)
public class WebShareTest {

    private BridgeWebView webView;

    private void prompt(String message) {
        webView.chromeClient.onJsPrompt(webView, "https://portal-one.example/task/index.html", message, "", new JsPromptResult(r -> { }));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageSharesToWeChatThroughTheMenuAndHearsItFailedWithoutWeChat() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CommonBrowserActivity.Companion.start(caller, "https://portal-one.example/task/index.html", null, null);
        CommonBrowserActivity activity = Robolectric.buildActivity(CommonBrowserActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        webView = CommonBrowserFragment.browserOf((CommonBrowserFragment) fragment).webView;

        // the page sets its menu, the user taps share, the page answers with its share data
        prompt("__CL__JSBridge__init|{\"menuItem\":[\"menu:share:wxMessage\",\"menu:share:wxTimeline\"]}");
        ClToolbar toolbar = activity.findViewById(R.id.clbase_navigation_bar);
        MenuItem share = toolbar.toolbar.getMenu().findItem(R.id.sub_menu_share);
        assertTrue(share.isVisible());
        toolbar.toolbar.getMenu().performIdentifierAction(R.id.sub_menu_share, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.__CL__JSBridge.doShare('','');", shadowOf(webView).getLastEvaluatedJavascript());
        prompt("__CL__JSBridge__doShare|{\"callbackId\":\"s1\",\"wxMessage\":{\"title\":\"年检提醒\",\"desc\":\"六年免检\","
                + "\"link\":\"https://wap.example/share/page.html\",\"imgUrl\":\"\"}}");

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView grid = (RecyclerView) ((android.view.ViewGroup) sheet.findViewById(R.id.dialog_content)).getChildAt(0);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 400);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(sheet.isShowing());
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        String answer = "";
        for (int i = 0; i < 100 && !answer.startsWith("__MCL_CALLBACK_s1("); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            answer = shadowOf(webView).getLastEvaluatedJavascript();
        }
        assertTrue(answer, answer.startsWith("__MCL_CALLBACK_s1(") && answer.contains("-1"));
    }

    @Test
    public void copyLinkPutsTheLinkOnTheClipboard() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareContent content = new ShareContent();
        content.url = "https://wap.example/share/page.html";
        new ClipboardShare(activity).shareContent(content);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(content.url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }
}
