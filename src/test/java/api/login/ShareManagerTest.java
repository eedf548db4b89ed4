package api.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import app.login.model.ShareData;

import com.dratetia.rentaria.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    private final List<String> answers = new ArrayList<>();
    private final ShareListener listener = new ShareListener() {
        @Override public void onComplete(Bundle bundle) { answers.add("complete"); }
        @Override public void onCancel() { answers.add("cancel"); }
        @Override public void onError(int code, String msg) { answers.add(code + " " + msg); }
    };

    private ShareData webPage() {
        ShareData data = new ShareData();
        data.setTitle("年检提醒");
        data.setUrl("https://wap.example/share/page.html");
        return data;
    }

    private void await(int count) throws InterruptedException {
        for (int i = 0; i < 100 && answers.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void weChatShareWithoutWeChatAnswersNotInstalled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareManager.getInstance().share(activity, 4, webPage(), listener);
        await(1);
        assertEquals(List.of("1005 未安装微信"), answers);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqShareWithoutQqShowsTheWebDialogAndCancels() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareManager.getInstance().share(activity, 1, webPage(), listener);
        await(1);
        assertEquals(List.of("cancel"), answers);
        assertEquals(true, org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void weChatAnswerReachesTheSharesListenerThroughTheEntryActivity() {
        // the listener a share leaves on the manager while WeChat (not on this machine) is open
        ShareManagerImpl manager = (ShareManagerImpl) ShareManager.getInstance();
        manager.listener = listener;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        entry.onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("complete"), answers);

        manager.listener = listener;
        resp.errCode = -2;
        entry.onResp(resp);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("complete", "cancel"), answers);
    }

    @Test
    public void weChatSignInCodeBringsTheUsersProfileOnce() throws Exception {
        stubserver.StubServer.start(0);
        // the WeChat app id, as the app's share set-up names it
        ShareManager.getInstance().getConfig().appKey = "YOUR_WECHAT_APP_ID";
        List<Bundle> profiles = new ArrayList<>();
        ShareListener signIn = new ShareListener() {
            @Override public void onComplete(Bundle bundle) { profiles.add(bundle); }
            @Override public void onCancel() { }
            @Override public void onError(int code, String msg) { }
        };
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        resp.code = stubserver.LoginEndpoints.issueWeChatCode("o-123", "车主小王", "https://images.example/a.png");
        for (int round = 1; round <= 2; round++) {
            ((ShareManagerImpl) ShareManager.getInstance()).listener = signIn;
            Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
            for (int i = 0; i < 100 && profiles.size() < round; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals("o-123", profiles.get(0).getString("openid"));
        assertEquals("车主小王", profiles.get(0).getString("nickname"));
        // a code already used gives no profile
        assertEquals(2, profiles.size());
        assertEquals(null, profiles.get(1));
    }

    @Test
    public void shareRequestsWithoutActivityContentOrPlatformAreRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareManager.getInstance().share(null, 4, webPage(), listener);
        ShareManager.getInstance().share(activity, 4, new ShareData(), listener);
        ShareManager.getInstance().share(activity, 64, webPage(), listener);
        assertEquals(List.of("1013 传入Activity不可为空", "1003 没有任何分享内容", "1016 无对应SDK"), answers);
    }
}
