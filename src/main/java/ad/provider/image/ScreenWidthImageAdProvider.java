/*
 * Ad template for any AdData. It sizes the image frame's height from the screen width minus a 24dp
 * margin, keeping the ad's aspect ratio when that is known, then binds the source views, loads the
 * picture and sets the title. The width stays as the layout declares it; only the height is
 * computed on each bind.
 */
package ad.provider.image;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.support.ad.view.AdImageWrapperView;

import java.util.Objects;

import ad.model.AdData;
import app.ad.banner.AdFrameLayout;
import e.a.b.a.w.template.BaseAdTemplate;
import app.common.DeviceInfo2;
import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.support.base.update.AppUtils;

import org.jetbrains.annotations.NotNull;

/**
 *
 * 满屏宽度的通栏广告
 */
public final class ScreenWidthImageAdProvider extends BaseAdTemplate {
    @Override
    public int getLayoutId() {
        return R.layout.clad_provider_big_image_ad;
    }

    @Override
    public boolean matches(@NotNull AdData ad) {
        return true;
    }

    @Override
    public void bind(@NotNull AdFrameLayout container, @NotNull AdData ad) {
        AdImageWrapperView imageWrapper = container.findViewById(R.id.ivContent);
        ViewGroup.LayoutParams params = imageWrapper.getLayoutParams();
        // The screen width is taken from the container's context. If 24dp is 72px, a 1080px screen
        // gives w = 1008.
        int w = DeviceInfo2.getScreenWidth(container.getContext());
        w = w - AppUtils.dpToPxSystemInt(24);
        // Keeps the ad's own aspect ratio when both sizes are present, otherwise 2:1. For example,
        // a 400x800 image gives 400*1008/800 = 504. Integer division truncates; a zero image
        // width also takes 2:1.
        int h = (Objects.nonNull(ad.getImageHeight()) && Objects.nonNull(ad.getImageWidth()) && ad.getImageWidth() != 0)
                ? ((ad.getImageHeight()) * w / (ad.getImageWidth()))
                : w * 320 / 640;
        // Only the height is set, so the frame's width is whatever the layout gives it, which need
        // not equal w.
        params.height = h;
        imageWrapper.setLayoutParams(params);
        AdImageWrapperView.bindSourceViews(imageWrapper, 3, ad, null);

        ImageView imageView = container.findViewById(R.id.image);
        // The image source is getNickname() and the title is getName(), as in the fixed-width
        // template.
        ImageLoader.loadInto(imageView.getContext(), new LoadOptions(ad.getNickname(), null, 0, imageView, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0, false, true, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));

        TextView titleTextView = container.findViewById(R.id.tvAtlasTitle);
        titleTextView.setText(ad.getName());
    }

}
