/*
 * Binds AdData into the topic main layout for every ad that is neither interstitial nor paused;
 * the video template in this package matches exactly the paused ones. bind fills the head icon,
 * name, title, main image and action text, and gives the image wrapper a fixed 16:9 size at the
 * content width. The lifecycle hooks do nothing, and the template has no fields, so nothing
 * carries over between binds.
 */
package app.ad.topic;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetia.rentaria.R;
import com.dratetia.support.ad.view.AdImageWrapperView;

import app.ad.banner.AdFrameLayout;
import e.a.b.a.w.template.BaseAdTemplate;
import ad.model.AdData;
import ad.model.LoadState;
import ad.model.Placement;
import app.common.DeviceInfo2;
import app.transform.ImageLoader;
import app.transform.LoadOptions;
import app.support.base.update.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TopicMainAd extends BaseAdTemplate {

    @Override
    public int getLayoutId() {
        return R.layout.clad_provider_topic_main_ad;
    }

    @Override
    public boolean matches(@NotNull AdData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        return (!Intrinsics.areEqual(data.getDisplayType(), Placement.Interstitial.INSTANCE)) && (!Intrinsics.areEqual(data.getActionType(), LoadState.Paused.INSTANCE));
    }

    @Override
    public void bind(@NotNull AdFrameLayout view, @NotNull AdData data) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(data, "data");
        ImageView imageView = (ImageView) view.findViewById(R.id.clcom_ad_uimg);
        Intrinsics.checkNotNullExpressionValue(imageView, "head");
        Context context = imageView.getContext();
        ImageLoader.loadInto(context, new LoadOptions(data.getImageUrl(), null, 0, imageView, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0, false, false, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
        TextView textView = (TextView) view.findViewById(R.id.clcom_ad_name);
        Intrinsics.checkNotNullExpressionValue(textView, "name");
        // getDspId supplies the name text, and getName supplies the title.
        textView.setText(data.getDspId());
        TextView textView2 = (TextView) view.findViewById(R.id.clcom_ad_title);
        Intrinsics.checkNotNullExpressionValue(textView2, "titleTextView");
        textView2.setText(data.getName());
        AdImageWrapperView adImageWrapperView = (AdImageWrapperView) view.findViewById(R.id.clcom_ad_wrapper_view);
        Intrinsics.checkNotNullExpressionValue(adImageWrapperView, "wrapperView");
        ViewGroup.LayoutParams layoutParams = adImageWrapperView.getLayoutParams();
        // Unlike the provider views, this subtracts 30dp and ignores any image size, always using
        // 16:9. For example, a width of 990 gives 990*9/16 = 556.
        int screenWidth = DeviceInfo2.getScreenWidth(view.getContext()) - AppUtils.dpToPxSystemInt(30);
        int bottom = (((screenWidth * 9) / 16));
        layoutParams.width = screenWidth;
        layoutParams.height = bottom;
        adImageWrapperView.setLayoutParams(layoutParams);
        AdImageWrapperView.bindSourceViews(adImageWrapperView, 3, data, null);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.clcom_ad_img);
        Intrinsics.checkNotNullExpressionValue(imageView2, "imageView");
        Context context2 = imageView2.getContext();
        // The large image loads from getNickname, while getImageUrl feeds only the head icon
        // above.
        ImageLoader.loadInto(context2, new LoadOptions(data.getNickname(), null, 0, imageView2, false, 0, LoadOptions.CornerType.ALL, false, false, 0, 0, false, true, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
        TextView textView3 = (TextView) view.findViewById(R.id.clcom_ad_action);
        Intrinsics.checkNotNullExpressionValue(textView3, "actionView");
        textView3.setText(data.getTitle());
    }

    /**
     * The lifecycle hooks are empty because the template holds nothing to start, stop or release.
     */
    @Override
    public void onAttach() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRecycle() {

    }
}
