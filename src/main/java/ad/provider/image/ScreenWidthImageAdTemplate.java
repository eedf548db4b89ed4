/*
 * Renders a screen-width image view for its native ad type with a fixed 2:1 frame, whatever size
 * the ad carries. It binds the source views, the imageUrl picture and the name as the title.
 * getAcceptedWidth reports the full display width in dp, while the frame itself uses the screen
 * width less 24dp.
 */
package ad.provider.image;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.support.ad.view.AdImageWrapperView;

import ad.pangolin.container.PangolinExpressAdRenderer;
import ads.pangolin.PangolinNativeAd;
import app.ad.banner.AdFrameLayout;
import app.common.DeviceInfo2;
import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.support.base.update.AppUtils;

import org.jetbrains.annotations.NotNull;

/**
 *
 * 满屏宽度广告的提供
 */
public final class ScreenWidthImageAdTemplate extends PangolinExpressAdRenderer {
    @NotNull
    @Override
    public View createAdView(@NotNull AdFrameLayout container, @NotNull ViewGroup parent, @NotNull PangolinNativeAd nativeAd) {
        // The layout is inflated against the parent for its layout params but not attached; the
        // caller adds the returned view.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.clad_provider_big_image_ad, parent, false);
        AdImageWrapperView imageWrapper = view.findViewById(R.id.ivContent);
        ViewGroup.LayoutParams params = imageWrapper.getLayoutParams();
        int w = DeviceInfo2.getScreenWidth(view.getContext());
        w = w - AppUtils.dpToPxSystemInt(24);
        // The ad's own image size is not used; w = 1008 gives a height of 504.
        int h = w * 320 / 640;
        params.height = h;
        imageWrapper.setLayoutParams(params);
        AdImageWrapperView.bindSourceViews(imageWrapper, 3, nativeAd, null);

        ImageView imageView = view.findViewById(R.id.image);
        ImageLoader.loadInto(imageView.getContext(), new LoadOptions(nativeAd.imageUrl, null, 0, imageView, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0, false, true, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));

        TextView titleTextView = view.findViewById(R.id.tvAtlasTitle);
        titleTextView.setText(nativeAd.name);
        return view;
    }

    @Override
    public float getAcceptedWidth(@NotNull Context context) {
        int r = context.getResources().getDisplayMetrics().widthPixels;
        // The display's widthPixels is converted to dp with no margin subtracted, so it is wider
        // than the frame the view uses.
        return AppUtils.pxToDpSystem(r);
    }
}
