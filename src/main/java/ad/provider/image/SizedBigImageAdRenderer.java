/*
 * Renderer that builds a fixed-width big-image view for its native ad type. A constructor settles
 * the pixel width and getAcceptedWidth reports it in dp. createAdView inflates the layout and
 * sizes the image frame to that width less 32dp, with a height from the ad's aspect ratio or 2:1.
 * It then binds the source views, the imageUrl picture and the name as the title.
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

import java.util.Objects;

import ad.pangolin.container.PangolinExpressAdRenderer;
import ads.pangolin.PangolinNativeAd;
import app.ad.banner.AdFrameLayout;
import app.common.DeviceInfo2;
import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.support.base.update.AppUtils;
import ad.core.AdSdk;

import org.jetbrains.annotations.NotNull;

/**
 *
 * 指定宽度的大图广告，如果不指定宽度，默认为屏幕的80%
 */
public final class SizedBigImageAdRenderer extends PangolinExpressAdRenderer {
    public final int width;

    /**
     * 若 defaults 的第 0 位被置位，宽度取屏幕宽度的 80%
     */
    public SizedBigImageAdRenderer(int width, int defaults) {
        // When bit 0 is set, the width argument is ignored and the width becomes 80% of the
        // application's screen width, truncated, so 1080px gives 864. AdSdk's config must already
        // hold the application.
        this((defaults & 1) != 0 ? (int) (DeviceInfo2.getScreenWidth(AdSdk.instance.getConfig().application) * 0.8f) : width);
    }

    /** The default width: 80% of the screen width. */
    public SizedBigImageAdRenderer() {
        this(0, 1);
    }

    public SizedBigImageAdRenderer(int width) {
        this.width = width;
    }

    @Override
    public float getAcceptedWidth(@NotNull Context context) {
        // Reports the stored pixel width in dp, not the narrower frame width w used in
        // createAdView.
        return AppUtils.pxToDpSystem(width);
    }

    @NotNull
    @Override
    public View createAdView(@NotNull AdFrameLayout container, @NotNull ViewGroup parent, @NotNull PangolinNativeAd nativeAd) {
        AdImageWrapperView imageWrapper;
        TextView titleTextView;
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.provider_dialog_big_image_ad, parent, false);
        imageWrapper = view.findViewById(R.id.ivContent);
        ViewGroup.LayoutParams params = imageWrapper.getLayoutParams();
        // If 32dp is 96px, an 864px width gives w = 768, and with no image size the height is 384.
        int w = width - AppUtils.dpToPxSystemInt(32);
        // Keeps the ad's own aspect ratio when both sizes are present, otherwise 2:1. For example,
        // 600x1200 gives 600*984/1200 = 492. The division truncates; a zero imageWidth also
        // takes 2:1.
        int h = Objects.nonNull(nativeAd.imageHeight) && Objects.nonNull(nativeAd.imageWidth) && nativeAd.imageWidth != 0
                ?                nativeAd.imageHeight * w / nativeAd.imageWidth:w * 320 / 640;
        // Width and height are both set here, overriding the layout's sizes for the frame.
        params.width = w;
        params.height = h;
        imageWrapper.setLayoutParams(params);
        AdImageWrapperView.bindSourceViews(imageWrapper, 3, nativeAd, null);

        ImageView imageView = view.findViewById(R.id.image);
        ImageLoader.loadInto(imageView.getContext(), new LoadOptions(nativeAd.imageUrl, null, 0, imageView, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0, false, true, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
        titleTextView = view.findViewById(R.id.tvAtlasTitle);
        titleTextView.setText(nativeAd.name);
        return view;
    }
}
