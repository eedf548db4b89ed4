/*
 * Renders a second SDK's ads in the topic style in two ways. createAdView fills the custom topic
 * layout from PangolinNativeAd, with the same field mapping and aspect-ratio sizing as the other
 * provider. getAcceptedWidth reports the width, in dp, that is offered for the SDK's own rendered
 * view. wrapView places such a view inside a frame with a bundled icon and a fixed label. Both
 * width calculations subtract 32: createAdView subtracts 32dp in pixels from the screen width, and
 * getAcceptedWidth subtracts 32 from the display width in dp.
 */
package app.ad.topic;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.support.ad.view.AdImageWrapperView;

import app.ad.banner.AdFrameLayout;
import ads.pangolin.PangolinNativeAd;
import ad.pangolin.container.PangolinExpressAdRenderer;
import app.common.DeviceInfo2;
import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.support.base.update.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PangolinTopicAd extends PangolinExpressAdRenderer {

    @NotNull
    @Override
    public View createAdView(@NotNull AdFrameLayout container, @NotNull ViewGroup parent, @NotNull PangolinNativeAd data) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(data, "data");
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.clad_provider_topic_main_ad, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.clcom_ad_uimg);
        Intrinsics.checkNotNullExpressionValue(imageView, "head");
        Context context = imageView.getContext();
        ImageLoader.loadInto(context, new LoadOptions(data.imageUrl, null, 0, imageView, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0, false, false, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
        TextView textView = (TextView) view.findViewById(R.id.clcom_ad_name);
        Intrinsics.checkNotNullExpressionValue(textView, "name");
        textView.setText(data.landingPage);
        TextView textView2 = (TextView) view.findViewById(R.id.clcom_ad_title);
        Intrinsics.checkNotNullExpressionValue(textView2, "titleTextView");
        textView2.setText(data.fileName);
        AdImageWrapperView adImageWrapperView = (AdImageWrapperView) view.findViewById(R.id.clcom_ad_wrapper_view);
        Intrinsics.checkNotNullExpressionValue(adImageWrapperView, "wrapperView");
        ViewGroup.LayoutParams layoutParams = adImageWrapperView.getLayoutParams();
        Intrinsics.checkNotNullExpressionValue(view, "view");
        // The wrapper takes this width, and its height follows from the ratio computed below.
        int screenWidth = DeviceInfo2.getScreenWidth(view.getContext()) - AppUtils.dpToPxSystemInt(32);
        Integer num = data.imageHeight;
        // This keeps the image's aspect ratio and falls back to 16:9 unless both sizes are set.
        // For example, 984px wide with a 600x300 image gives 300*984/600 = 492. A zero imageWidth
        // also takes 16:9.
        int intValue = ((num != null) && data.imageWidth != null && data.imageWidth != 0) ? ((num.intValue() * screenWidth) / data.imageWidth.intValue()) : (screenWidth * 9) / 16;
        layoutParams.width = screenWidth;
        layoutParams.height = intValue;
        adImageWrapperView.setLayoutParams(layoutParams);
        AdImageWrapperView.bindSourceViews(adImageWrapperView, 3, data, null);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.clcom_ad_img);
        Intrinsics.checkNotNullExpressionValue(imageView2, "imageView");
        Context context2 = imageView2.getContext();
        // The same URL as the head icon is loaded again into the large image view, this time with
        // the thirteenth flag set.
        ImageLoader.loadInto(context2, new LoadOptions(data.imageUrl, null, 0, imageView2, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0, false, true, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
        TextView textView3 = (TextView) view.findViewById(R.id.clcom_ad_action);
        Intrinsics.checkNotNullExpressionValue(textView3, "actionView");
        textView3.setText(data.title);
        return view;
    }

    @Override
    public float getAcceptedWidth(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Resources resources = context.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
        return AppUtils.pxToDpSystem(resources.getDisplayMetrics().widthPixels) - 32;
    }

    @Nullable
    @Override
    public View wrapView(@Nullable View view) {
        View view2 = LayoutInflater.from(view.getContext()).inflate(R.layout.clad_provider_topic_pangolin_ad, null);
        ((ImageView) view2.findViewById(R.id.clcom_ad_uimg)).setImageResource(R.drawable.clad_pango);
        TextView textView = (TextView) view2.findViewById(R.id.clcom_ad_name);
        Intrinsics.checkNotNullExpressionValue(textView, "name");
        // This fixed label appears beside the bundled icon whatever the ad contains.
        textView.setText("穿山甲巨量引擎");
        ((FrameLayout) view2.findViewById(R.id.fl_content)).addView(view);
        return view2;
    }
}
