package ad.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.msdk.api.TTMediationAdSdk;

import ad.banner2.AdUtils;
import ad.core.TestAdSetup;
import ad.model3.NativeAdData;
import ad.reward.loader.MultiAdLoader;
import ad.response.mapper.AdInfo;
import app.ad.model.AdItemInfo;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderSdkTest {

    /** Each sub-ad goes to its SDK's loader: Baidu (4) needs an id of two parts, GroMore (6) any advert id; others yield nothing. */
    @Test
    public void subAdsMapToTheirSdkAndMalformedBaiduIdsAreDropped() throws Exception {
        TestAdSetup.install(RuntimeEnvironment.getApplication());
        AdItemInfo info = AdUtils.getGson().fromJson("{\"key\":\"k\",\"type\":\"img\",\"sdkResponse2\":["
                + "{\"sdkId\":4,\"supplierAdvert\":{\"advertId\":\"app;7001\"}},"
                + "{\"sdkId\":4,\"supplierAdvert\":{\"advertId\":\"app;7001;x\"}},"
                + "{\"sdkId\":6,\"supplierAdvert\":{\"advertId\":\"887001\"}},"
                + "{\"sdkId\":9,\"supplierAdvert\":{\"advertId\":\"x\"}}]}", AdItemInfo.class);
        List<AdData> ads = new AdLoader().loadAds("5150", info);
        assertEquals(2, ads.size());
        assertTrue(ads.get(0) instanceof AdInfo);
        assertEquals("7001", ((AdInfo) ads.get(0)).posId);
        assertEquals("887001", ((NativeAdData) ads.get(1)).codeId);
    }

    /** The sub-ads of a placeholder are requested in turn from their SDK: a GroMore video loads for the first, and the rest are not asked. */
    @Test
    public void placeholderSubAdsLoadTheirVideos() throws Exception {
        TestAdSetup.install(RuntimeEnvironment.getApplication());
        TTMediationAdSdk.initialize(RuntimeEnvironment.getApplication(), null);
        AdItemInfo info = AdUtils.getGson().fromJson("{\"key\":\"k\",\"type\":\"img\",\"sdkResponse2\":["
                + "{\"sdkId\":6,\"supplierAdvert\":{\"advertId\":\"887001\"}},"
                + "{\"sdkId\":6,\"supplierAdvert\":{\"advertId\":\"887002\"}}]}", AdItemInfo.class);
        List<AdData> ads = new AdLoader().loadAds("5108", info);
        MultiAdLoader loader = new MultiAdLoader(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        int[] done = {0};
        MultiAdLoader.loadAdsInOrder(loader, ads, () -> {
            done[0]++;
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        assertTrue(loader.loadedAds.containsKey("5108"));
        assertEquals(1, done[0]);
    }
}
