/*
 * Shows banner images in a ViewPager that loops without end once there are two or more banners,
 * and opens a banner's URL when it is tapped. getCount reports a huge page count, and
 * instantiateItem maps each page position back onto the banners list by remainder. Each page is a
 * SimpleDraweeView added to the container and logged through Analytics. The courier client used
 * for opening URLs is looked up lazily on the first tap.
 */
package app.carservice.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dratetia.support.courier.AppCourierClient;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;
import app.carservice.model.BannerItemModel;
import app.indicator.pager.PageCountProvider;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * 业务车服 - Banner PagerAdapter
 */
public final class BannerPagerAdapter extends PagerAdapter implements PageCountProvider {

    /**
     * Created without thread synchronization (LazyThreadSafetyMode.NONE); the lookup through
     * CourierClientProvider runs on the first getValue call.
     */
    public final Lazy<AppCourierClient> courierClient;
    /**
     * Filled by the caller; the counts and page mapping read it directly.
     */
    public final List<BannerItemModel> banners = new ArrayList<>();

    public BannerPagerAdapter(@NotNull ViewPager viewPager) {
        courierClient = LazyKt.lazy(LazyThreadSafetyMode.NONE, CourierClientProvider.INSTANCE);
    }

    // 真实数量，不足两个时返回0
    @Override
    public int getCount2() {
        // With one or no banner this returns 0, not 1, even though getCount still reports a single
        // page for one banner.
        return banners.size() > 1 ? banners.size() : 0;
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        // The page object is the view itself, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (banners.size() > 1) {
            // 实现轮播，所以无限page，通过位置判断最终展示那个view
            return Integer.MAX_VALUE;
        }
        // One banner gives a single static page; an empty list gives no pages.
        return banners.size() == 1 ? 1 : 0;
    }

    @Override
    public int getItemPosition(@NotNull Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page after
        // notifyDataSetChanged, so new banner data always shows.
        return POSITION_NONE;
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        // Wraps the virtual position onto the list, e.g. with 3 banners position 7 shows
        // banners[1]. For a single banner getCount is 1, so position is 0.
        final BannerItemModel banner = banners.get(position % banners.size());

        SimpleDraweeView view = new SimpleDraweeView(container.getContext());
        view.setOnClickListener(it -> {
            String url = banner.getUrl();

            // Null or blank URLs make the tap do nothing.
            if (url == null || StringsKt.isBlank(url)) {
                return;
            }

            courierClient.getValue().openUrl(it.getContext(), banner.getUrl(), "");
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Analytics.logBannerContent(view, banner.getContent());
        return view;
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        // Matches because instantiateItem returns the view it added as the page key.
        return view == object;
    }

}
