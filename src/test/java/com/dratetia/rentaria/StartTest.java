package com.dratetia.rentaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.dratetia.rentaria.activity.OrderListActivity;
import com.dratetia.rentaria.activity.SchemeActivity;
import com.dratetia.rentaria.activity.SplashActivity;
import com.dratetia.rentaria.activity.main.MainActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.common.DeviceIdHolder;
import stubserver.StubServer;
import stubserver.ViolationEndpoints;

/**
 * The program's start: App, SplashActivity with its privacy dialog, then MainActivity and its
 * tabs. README's start command: it prints the screens reached and saves PNGs of them under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(0);
    }

    /** The splash the intent starts, its privacy consent clicked: the main screen it opens. */
    public static MainActivity mainAfterSplash(Intent intent) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        DialogFragment privacy = (DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag("CLPrivacyAgreementDialog");
        privacy.getDialog().findViewById(R.id.clp_button_confirm).performClick();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    @Test
    public void splashAgreedLeadsToMainWithItsTabs() throws Exception {
        MainActivity main = mainAfterSplash(null);
        ShadowLooper.idleMainLooper();
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        assertEquals(main.getMainPagerAdapter().getItemCount(), tabs.getTabCount());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            ShadowLooper.idleMainLooper();
            Fragment page = main.getSupportFragmentManager().findFragmentByTag("f" + i);
            assertNotNull(page);
            System.out.println("tab " + i + ": " + page.getClass().getSimpleName());
            save(main.getWindow().getDecorView(), "start-tab" + i);
        }
        // the privacy consent reached the stand-in
        assertNotNull(StubServer.STATE.get(ViolationEndpoints.PRIVACY + "." + DeviceIdHolder.deviceUuid));
        // the first back press only warns; a second one within 2 s exits
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** An app link goes SchemeActivity → splash (source 2) → main, which hands it to the app's router. */
    @Test
    public void schemeLinkIsOpenedByTheAppsRouterAfterSplash() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("autopaiwz://order/list"));
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        Intent next = shadowOf(scheme).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("_from_", 0));
        MainActivity main = mainAfterSplash(next);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), opened.getComponent().getClassName());
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, opened).setup().get();
        ShadowLooper.idleMainLooper();
        save(orders.getWindow().getDecorView(), "start-link");
    }

    /**
     * The page the activity starts next. The splash leaves after its 5 s fallback or, once an ad
     * comes back from the stand-in on another thread, after that ad's 5 s countdown: time runs on
     * a second at a time until one of them has fired.
     */
    public static Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        for (int i = 0; i < 60 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    public static void save(View root, String name) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/" + name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot " + out.getAbsolutePath());
    }
}
