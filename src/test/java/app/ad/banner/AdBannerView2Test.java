package app.ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import ad.core.AdSdk;
import ad.core.TestAdSetup;
import ad.load.AdLoadListener;
import ad.load.AdLoadState;
import ad.model.AdData;

import com.dratetia.rentaria.R;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdBannerView2Test {

    /** The banner shows the served ads, one indicator icon each, and pages on by itself. */
    @Test
    public void bannerShowsServedAdsAndPagesThroughThem() throws Exception {
        TestAdSetup.install(RuntimeEnvironment.getApplication());
        List<AdData> ads = new ArrayList<>();
        AdSdk.instance.loadAds(new String[]{"5102", "5106"}, new AdLoadListener() {
            @Override public void onNothingLoaded() { }
            @Override public void onLoaded(List<? extends AdData> list) { ads.addAll(list); }
            @Override public void onFailure(String[] ids, String msg, Throwable t) { }
        }, AdLoadState.Success.INSTANCE, false);
        for (int i = 0; i < 100 && ads.size() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, ads.size());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AdBannerView2 banner = new AdBannerView2(activity);
        activity.setContentView(banner, new ViewGroup.LayoutParams(1080, 300));
        banner.bindLifecycle(activity);
        banner.setAds(ads);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup indicator = banner.findViewById(R.id.ad_marquee_indicator);
        assertEquals(2, indicator.getChildCount());
        AdData first = banner.getCurrentAd();
        int page = banner.viewPager.getCurrentItem();
        banner.onShown();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(5200));
        assertEquals(page + 1, banner.viewPager.getCurrentItem());
        assertNotSame(first, banner.getCurrentAd());
        assertTrue(indicator.getChildAt((page + 1) % 2).isSelected());
    }
}
