package app.share.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.dratetia.clshare.sdk.WeiboShareActivity;
import com.dratetia.libraries.login.LoginActivity;
import com.dratetia.rentaria.R;
import com.sina.weibo.sdk.share.WbShareTransActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.carservice.model.ShareInfo;
import app.carservice.share.WeiboShare;
import app.carservice.ui.ShareCouponListener;
import ui.tips.dialog.TipsDialog;

/** Weibo (platform 2): share through the Weibo share page and the SDK's page, and sign-in; Weibo isn't on this host. */
@RunWith(RobolectricTestRunner.class)
public class WeiboShareTest {

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        return started;
    }

    @Test
    public void carServiceWeiboShareOpensTheSharePageAndHearsTheCancel() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TipsDialog tips = new TipsDialog(activity);
        WeiboShare share = new WeiboShare(activity);
        share.listener = new ShareCouponListener(activity, tips, "S1001", 3, null, null);
        ShareInfo info = new ShareInfo();
        info.setTitle("年检提醒");
        info.setLink("https://wap.example/share/page.html");
        share.share(info);
        Intent page = awaitStarted(activity);
        assertTrue(tips.isShowing());
        assertEquals(WeiboShareActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("年检提醒 https://wap.example/share/page.html", page.getStringExtra("extraContent"));

        ActivityController<WeiboShareActivity> weibo = Robolectric.buildActivity(WeiboShareActivity.class, page).setup();
        Intent trans = shadowOf(weibo.get()).getNextStartedActivity();
        assertEquals(WbShareTransActivity.class.getName(), trans.getComponent().getClassName());
        assertEquals("年检提醒 https://wap.example/share/page.html", trans.getStringExtra("_weibo_message_text"));

        WbShareTransActivity sdkPage = Robolectric.buildActivity(WbShareTransActivity.class, trans).setup().get();
        Intent answer = shadowOf(sdkPage).getNextStartedActivity();
        assertEquals(WeiboShareActivity.class.getName(), answer.getComponent().getClassName());
        weibo.newIntent(answer);
        shadowOf(Looper.getMainLooper()).idle();
        // the cancel reached the car-service share's listener: its loading tip is closed
        assertFalse(tips.isShowing());
        assertTrue(weibo.get().isFinishing());
    }

    @Test
    public void sharePageGetsTheTitleAndADrawableImageById() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        app.login.model.ShareData data = new app.login.model.ShareData();
        data.setTitle("违章提醒");
        data.setBitmapId(R.drawable.clshare_logo);
        api.login.ShareManager.getInstance().share(activity, 2, data, null);
        Intent page = awaitStarted(activity);
        assertEquals("违章提醒", page.getStringExtra("extraContent"));
        assertEquals(R.drawable.clshare_logo, page.getIntExtra("extraId", 0));
        assertEquals(null, page.getStringExtra("extraPath"));
    }

    @Test
    public void weiboButtonOfTheLoginPageEndsCancelled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.cllg_sina_login_btn).performClick();
        ProgressDialog connecting = (ProgressDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("授权被取消", ShadowToast.getTextOfLatestToast());
        assertFalse(connecting.isShowing());
    }
}
