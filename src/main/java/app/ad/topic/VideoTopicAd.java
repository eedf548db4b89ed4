/*
 * Template for ads whose action type is LoadState.Paused. It shows a title, a still image and,
 * when a video URL is present, a muted looping video on a TextureView. bind sizes the image
 * wrapper from the ad's image size and shows or hides the title and image depending on whether
 * their text is blank. It then installs a VideoSurfaceListener, which creates the player once the
 * surface exists. The mediaPlayer field is shared with that listener, which sets it while a
 * surface lives and releases and clears it when the surface is destroyed.
 */
package app.ad.topic;

import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.support.ad.view.AdImageWrapperView;

import app.ad.banner.AdFrameLayout;
import e.a.b.a.w.template.BaseAdTemplate;
import ad.model.AdData;
import ad.model.LoadState;
import app.common.DeviceInfo2;
import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.support.base.update.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class VideoTopicAd extends BaseAdTemplate {
    /**
     * VideoSurfaceListener sets and clears this field. A null value means no player exists, so a
     * new surface may create one.
     */
    public MediaPlayer mediaPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.clad_provider_topic_video_ad;
    }

    @Override
    public void bind(@NotNull AdFrameLayout view, @NotNull AdData data) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(data, "data");
        TextureView textureView = (TextureView) view.findViewById(R.id.video_ad_video);
        AdImageWrapperView adImageWrapperView = (AdImageWrapperView) view.findViewById(R.id.video_ad_image_wrapper);
        TextView textView = (TextView) view.findViewById(R.id.video_ad_title);
        ImageView imageView = (ImageView) view.findViewById(R.id.video_ad_image);
        Intrinsics.checkNotNullExpressionValue(adImageWrapperView, "imageWrapperView");
        ViewGroup.LayoutParams layoutParams = adImageWrapperView.getLayoutParams();
        // Content width is the screen width minus 30dp, the same as in the main template.
        int screenWidth = DeviceInfo2.getScreenWidth(view.getContext()) - AppUtils.dpToPxSystemInt(30);
        Integer imageHeight = data.getImageHeight();
        Integer imageWidth = data.getImageWidth();
        // The fallback 270/480 equals 9:16 width-to-height. For example, a width of 990 gives a
        // height of 556. A zero imageWidth also takes the fallback.
        int intValue = ((imageHeight != null) && imageWidth != null && imageWidth != 0) ? ((imageHeight.intValue() * screenWidth) / imageWidth.intValue()) : (screenWidth * 270) / 480;
        layoutParams.width = screenWidth;
        layoutParams.height = intValue;
        adImageWrapperView.setLayoutParams(layoutParams);
        AdImageWrapperView.bindSourceViews(adImageWrapperView, 3, data, null);
        String name2 = data.getName();
        // A missing or blank name hides the title with GONE (8); otherwise the text is set and the
        // view is made visible (0).
        if (name2 == null || StringsKt.isBlank(name2)) {
            Intrinsics.checkNotNullExpressionValue(textView, "titleTextView");
            textView.setVisibility(8);
        } else {
            Intrinsics.checkNotNullExpressionValue(textView, "titleTextView");
            textView.setText(data.getName());
            textView.setVisibility(0);
        }
        String nickname2 = data.getNickname();
        // The still image URL comes from getNickname; without one, the image view is hidden and
        // nothing is loaded.
        if (nickname2 == null || StringsKt.isBlank(nickname2)) {
            Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
            imageView.setVisibility(8);
        } else {
            Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
            imageView.setVisibility(0);
            ImageLoader.loadInto(view.getContext(), new LoadOptions(data.getNickname(), null, 0, imageView, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0, false, false, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
        }
        String videoUrl = data.getVideoUrl();
        // Without a video URL, no surface listener is set, so no player is created for this ad.
        if ((videoUrl == null || StringsKt.isBlank(videoUrl)) == false) {
            Intrinsics.checkNotNullExpressionValue(textureView, "textureView");
            textureView.setSurfaceTextureListener(new VideoSurfaceListener(this, imageView, data, view));
        }
    }

    @Override
    public boolean matches(@NotNull AdData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        return Intrinsics.areEqual(data.getActionType(), LoadState.Paused.INSTANCE);
    }
}
