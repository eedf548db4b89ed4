/*
 * Ad template that lays out a fixed-width big-image ad. It matches only AdItem instances, then
 * sizes the image frame from the given width and the ad's image size, binds the source views,
 * loads the picture and sets the title. The pixel width is fixed at construction and reused for
 * every bind.
 */
package ad.provider.image;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.support.ad.view.AdImageWrapperView;

import java.util.Objects;

import ad.model.AdData;
import ad.model.AdItem;
import app.ad.banner.AdFrameLayout;
import e.a.b.a.w.template.BaseAdTemplate;
import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.support.base.update.AppUtils;

import org.jetbrains.annotations.NotNull;

/**
 *
 * 提供通栏自定义宽度的广告
 */
public final class BigImageAdProvider extends BaseAdTemplate {
    public final int width;

    public BigImageAdProvider(int width) {
        this.width = width;
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_dialog_big_image_ad;
    }

    @Override
    public boolean matches(@NotNull AdData ad) {
        return ad instanceof AdItem;
    }

    @Override
    public void bind(@NotNull AdFrameLayout container, @NotNull AdData ad) {
        AdImageWrapperView imageWrapper = container.findViewById(R.id.ivContent);
        ViewGroup.LayoutParams params = imageWrapper.getLayoutParams();
        // The inner width is the configured width less a 32dp margin in pixels. With width 1080
        // and a 96px margin this is 984, the value the example below uses.
        int w = width - AppUtils.dpToPxSystemInt(32);
        // Keeps the ad's own aspect ratio when both sizes are present, otherwise 2:1. For example,
        // a 600x1200 image gives 600*984/1200 = 492, and no size gives 984*320/640 = 492. Integer
        // division truncates; a zero image width also takes 2:1.
        int h = (Objects.nonNull(ad.getImageHeight()) && Objects.nonNull(ad.getImageWidth()) && ad.getImageWidth() != 0)
                ? ((ad.getImageHeight()) * w / (ad.getImageWidth()))
                : w * 320 / 640;
        // Both width and height are set, so the frame's size comes from code rather than from the
        // layout.
        params.width = w;
        params.height = h;
        imageWrapper.setLayoutParams(params);
        AdImageWrapperView.bindSourceViews(imageWrapper, 3, ad, null);

        ImageView imageView = container.findViewById(R.id.image);
        // The picture comes from getNickname() and the text from getName(). The long LoadOptions
        // list is passed positionally, so its order must match the constructor.
        ImageLoader.loadInto(imageView.getContext(), new LoadOptions(ad.getNickname(), null, 0, imageView, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0, false, true, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));

        TextView titleTextView = container.findViewById(R.id.tvAtlasTitle);
        titleTextView.setText(ad.getName());
    }
}
