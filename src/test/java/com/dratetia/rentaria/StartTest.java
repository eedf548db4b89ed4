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

import stubserver.StubServer;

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

    @Test
    public void splashAgreedLeadsToMainWithItsTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        DialogFragment privacy = (DialogFragment) splash.getSupportFragmentManager()
                .findFragmentByTag("CLPrivacyAgreementDialog");
        privacy.getDialog().findViewById(R.id.clp_button_confirm).performClick();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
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
        // the first back press only warns; a second one within 2 s exits
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void schemeLinkOpensSplashWithItsSource() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("autopaiwz://open?url=x"));
        SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, link).setup().get();
        Intent next = shadowOf(scheme).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("_from_", 0));
    }

    static void save(View root, String name) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/" + name + ".png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot " + out.getAbsolutePath());
    }
}
