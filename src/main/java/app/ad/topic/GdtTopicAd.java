/*
 * Builds views for two kinds of native ads from one SDK. createImageAdView takes raw
 * NativeUnifiedADData, picks one image URL by pattern type and returns null when there is none.
 * Otherwise it fills the image, the advertiser icon and name, and the title, and falls back to a
 * bundled icon and a fixed label when the icon or name is missing. createNativeAdView fills the
 * shared topic layout from GdtNativeAd and sizes its image wrapper to the content width at the
 * image's aspect ratio. Both inflate without attaching, so the caller adds the returned view.
 */
package app.ad.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.support.ad.view.AdImageWrapperView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import app.ad.banner.AdFrameLayout;
import ad.reward.GdtNativeAd;
import ad.provider.NativeAdProvider;
import ad.banner2.AdUtils;
import app.common.DeviceInfo2;
import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.support.base.update.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GdtTopicAd extends NativeAdProvider {

    /**
     * Returns null and leaves the container untouched when no usable image URL is found;
     * background and padding are applied only after that check passes.
     */
    @Nullable
    @Override
    public View createImageAdView(@NotNull AdFrameLayout container, @NotNull ViewGroup parent, @NotNull NativeUnifiedADData ad) {
        View view = null;
        String imageUrl = null;

        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(ad, "ad");
        // Pattern types 1 and 4 read getImgUrl, and type 3 takes the first entry of getImgList,
        // which is null when the list is empty. Any other type leaves imageUrl null, so the method
        // returns null.
        int adPatternType = ad.getAdPatternType();
        if (adPatternType != 1) {
            if (adPatternType != 3) {
                if (adPatternType == 4) {
                    imageUrl = ad.getImgUrl();
                }
            } else {
                List<String> imgList = ad.getImgList();
                Intrinsics.checkNotNullExpressionValue(imgList, "ad.imgList");
                imageUrl = kotlin.collections.CollectionsKt.getOrNull(imgList, 0);
            }
        } else {
            imageUrl = ad.getImgUrl();
        }
        // A null, empty or whitespace-only URL ends here with the null view.
        if (imageUrl == null || StringsKt.isBlank(imageUrl)) {
            return view;
        }
        container.setBackgroundColor(-1);
        // 16dp is converted to pixels once and reused for all four sides of the container's
        // padding.
        int dpToPxSystemInt = AppUtils.dpToPxSystemInt(16.0f);
        container.setPadding(dpToPxSystemInt, dpToPxSystemInt, dpToPxSystemInt, dpToPxSystemInt);
        view = LayoutInflater.from(container.getContext()).inflate(R.layout.clad_provider_topic_gdt_ad, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.clcom_ad_img);
        Intrinsics.checkNotNullExpressionValue(imageView, "imageView");
        Context context = imageView.getContext();
        // The main image loads with the thirteenth flag set to true, the only option that differs
        // from the icon load below.
        ImageLoader.loadInto(context, new LoadOptions(imageUrl, null, 0, imageView, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0, false, true, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
        ImageView imageView2 = (ImageView) view.findViewById(R.id.clcom_ad_uimg);
        TextView textView = (TextView) view.findViewById(R.id.clcom_ad_name);
        String name;
        try {
            // the advertiser's app name is read from the SDK object's internal fields
            Object adInfo = AdUtils.getFieldValue("a", ad);
            Object info;
            Object detail;
            Object ext;
            Object appName;
            // Each lookup starts from the previous result, so the first null in the chain stops it
            // and leaves the name empty. An exception from any lookup also gives an empty name.
            if (adInfo == null || (info = AdUtils.getFieldValue("c", adInfo)) == null || (detail = AdUtils.getFieldValue("t", info)) == null || (ext = AdUtils.getFieldValue("ext", detail)) == null || (appName = AdUtils.getFieldValue("appname", ext)) == null) {
                name = "";
            } else {
                name = appName.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            name = "";
        }
        String iconUrl = ad.getIconUrl();
        // The fetched icon and name are used only together. If either is missing, both are
        // replaced by the bundled drawable and the fixed label, so a fetched name never appears
        // beside the default icon.
        if (iconUrl != null && !StringsKt.isBlank(iconUrl) && name != null && !StringsKt.isBlank(name)) {
            Intrinsics.checkNotNullExpressionValue(imageView2, "head");
            Context context2 = imageView2.getContext();
            ImageLoader.loadInto(context2, new LoadOptions(ad.getIconUrl(), null, 0, imageView2, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0, false, false, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
            Intrinsics.checkNotNullExpressionValue(textView, "name");
        } else {
            imageView2.setImageResource(R.drawable.clad_gdt);
            Intrinsics.checkNotNullExpressionValue(textView, "name");
            name = "广点通优量汇";
        }
        textView.setText(name);
        TextView textView2 = (TextView) view.findViewById(R.id.clcom_ad_title);
        Intrinsics.checkNotNullExpressionValue(textView2, "titleTextView");
        textView2.setText(ad.getTitle());
        return view;
    }

    /**
     * Never returns null. From GdtNativeAd, imageUrl feeds both the head icon and the main image,
     * landingPage the name, fileName the title, and title the action text.
     */
    @NotNull
    @Override
    public View createNativeAdView(@NotNull AdFrameLayout container, @NotNull ViewGroup parent, @NotNull GdtNativeAd data) {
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
        // Content width is the screen width minus 32dp in pixels, and the image wrapper takes it
        // as its own width.
        int screenWidth = DeviceInfo2.getScreenWidth(view.getContext()) - AppUtils.dpToPxSystemInt(32);
        Integer num = data.imageHeight;
        // This keeps the image's aspect ratio at full content width. For example, a width of 984px
        // and a 1280x720 image give 720*984/1280 = 553. The 16:9 fallback applies unless both
        // sizes are set or the imageWidth is zero.
        int bottom = ((num != null) && data.imageWidth != null && data.imageWidth != 0) ? ((num.intValue() * screenWidth) / data.imageWidth.intValue()) : (screenWidth * 9) / 16;
        layoutParams.width = screenWidth;
        layoutParams.height = bottom;
        adImageWrapperView.setLayoutParams(layoutParams);
        AdImageWrapperView.bindSourceViews(adImageWrapperView, 3, data, null);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.clcom_ad_img);
        Intrinsics.checkNotNullExpressionValue(imageView2, "imageView");
        Context context2 = imageView2.getContext();
        ImageLoader.loadInto(context2, new LoadOptions(data.imageUrl, null, 0, imageView2, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0, false, true, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
        TextView textView3 = (TextView) view.findViewById(R.id.clcom_ad_action);
        Intrinsics.checkNotNullExpressionValue(textView3, "actionView");
        textView3.setText(data.title);
        return view;
    }
}
