package com.dratetia.rentaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import com.dratetia.rentaria.activity.CommonBrowserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.router.CourierRouter;
import app.router.RouteRequest;
import stubserver.StubServer;

/**
 * The program's start as far as it is built: App registers the modules and routes of the courier
 * indexes that are built, and the "browser" route opens the in-app browser. README's start command:
 * it prints the screen reached and saves a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @BeforeClass
    public static void server() throws Exception {
        StubServer.start(0);
    }

    @Test
    public void appRegistersModulesAndTheBrowserRouteOpensAPage() throws Exception {
        assertTrue(CourierRouter.instance.implByNick.containsKey("app"));
        assertTrue(CourierRouter.instance.implByNick.containsKey("clLogin"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouteRequest.Builder builder = new RouteRequest.Builder();
        builder.module = "browser";
        builder.target = "main";
        Bundle extras = new Bundle();
        extras.putString("news_url", "https://wap.example/buy/online-task/index.html");
        builder.extras = extras;
        assertTrue(CourierRouter.instance.open(host, builder.build()));

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CommonBrowserActivity.class.getName(), next.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(CommonBrowserActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        save(page.getWindow().getDecorView(), "start");
        System.out.println("start reached " + page.getClass().getSimpleName() + " in "
                + RuntimeEnvironment.getApplication().getClass().getSimpleName());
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
