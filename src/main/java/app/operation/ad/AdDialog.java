/*
 * A popup ad dialog that fills itself from a server response. The constructor inflates the layout
 * and wires the close and opt-out controls. It then schedules IconFetchTask, whose IconCallback
 * stores the URLs and prefetches the image into the disk cache. ShowSubscriber is notified when
 * the prefetch finishes. On success it shows the dialog, sizes the image from the size encoded in
 * its URL, attaches AdClickListener and reports the display. On failure it dismisses the dialog.
 * The dialog is therefore never shown before its image is cached.
 */
package app.operation.ad;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.DeviceInfo2;
import app.converter.ServiceLocator;
import app.cache.EmptyCallback;
import app.support.base.update.AppUtils;

import com.dratetia.rentaria.R;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;

import retrofit2.Call;

public class AdDialog extends Dialog {

    /**
     * Subscribed by IconCallback to the prefetch DataSource on the UI thread, so its callbacks may
     * touch views directly.
     */
    public final ShowSubscriber subscriber = new ShowSubscriber();
    /**
     * Sent as iconId with the fetch, the display report and the opt-out call, and passed to
     * openCallback on tap.
     */
    public String adId;
    public Context context;
    public SimpleDraweeView adImage;
    public boolean disableChecked;
    public String imageUrl;
    /**
     * Filled from the response's deeplink field; deepLink below is filled from its link field.
     */
    public String linkUrl;
    public String deepLink;
    public UrlOpenListener openCallback;
    /**
     * 25dp converted to pixels, removed from each side of the screen width when sizing the image.
     */
    public float horizontalPadding = AppUtils.dpToPxSystemInt(25.0F);
    public View disableContainer;
    public TextView disableText;
    public DataSource<Void> dataSource;
    public Call<IconResponse> iconCall;
    public Handler mainHandler;
    /**
     * When true, a finished prefetch still updates the image but does not show the dialog.
     */
    public boolean suppressShow;
    public Call<Void> reportCall;

    /**
     * 弹框
     *
     * @param context      上下文
     * @param event        运营位图标id
     * @param openCallback 点击图片的回调事件
     */
    public AdDialog(Context context, String event, UrlOpenListener openCallback) {
        super(context, R.style.cloperationview_operationDialog);
        this.context = context;
        this.openCallback = openCallback;
        this.adId = event;

        View view = AppUtils.inflateView(context, R.layout.cloperation_ad_dialog);
        adImage = view.findViewById(R.id.ivAd);
        ImageView close = (ImageView) view.findViewById(R.id.ivCancel);
        View disableCheckBox = view.findViewById(R.id.cloperation_disable_checkbox);
        disableContainer = view.findViewById(R.id.cloperation_disable_ad);
        disableText = (TextView) view.findViewById(R.id.cloperation_disable_text);

        setContentView(view);
        setCancelable(true);
        // The handler is bound to the main looper, so the delayed fetch task starts on the UI
        // thread whatever thread built the dialog.
        mainHandler = new Handler(Looper.getMainLooper());
        close.setOnClickListener(new DismissClickListener(this));
        ReportClickListener reportClickListener = new ReportClickListener(this);
        disableContainer.setOnClickListener(reportClickListener);
        // The text row and the checkbox share one listener, so tapping either sends the opt-out
        // request and closes the dialog.
        disableCheckBox.setOnClickListener(reportClickListener);

        // 延迟500毫秒后请求图标信息
        mainHandler.postDelayed(new IconFetchTask(this), 500);
    }

    public class ShowSubscriber extends com.facebook.datasource.BaseDataSubscriber<Void> {
        @Override
        public void onNewResultImpl(DataSource<Void> dataSource) {
            AdDialog dialog = AdDialog.this;
            // The isShowing check keeps a repeated result from calling show again.
            if (!dialog.isShowing() && !dialog.suppressShow) {
                dialog.show();
            }
            // 点空白处是否可以退出弹框
            dialog.setCanceledOnTouchOutside(TextUtils.isEmpty(dialog.deepLink)
                    || TextUtils.isEmpty(dialog.linkUrl));
            // The URL size yields the height from the fitted width. With a 1080px screen, 75px
            // padding and a URL holding 750_1334, width is 930 and height is 930*1334/750 = 1654.
            // With no size in the URL both are 0, 0f/0 is NaN and casts to 0.
            ImageSize imageSize = ImageUtils.parseImageSize(dialog.imageUrl);
            int width = (int) (DeviceInfo2.getScreenWidth(dialog.context) - dialog.horizontalPadding * 2.0F);
            int height = (int) ((float) width * imageSize.height / imageSize.width);
            ViewGroup.LayoutParams layoutParams = dialog.adImage.getLayoutParams();
            layoutParams.width = width;
            // A zero height leaves the layout's own height in place rather than collapsing the
            // image.
            if (height != 0) {
                layoutParams.height = height;
            }
            dialog.adImage.setLayoutParams(layoutParams);
            dialog.adImage.setImageURI(dialog.imageUrl);
            dialog.adImage.setOnClickListener(new AdClickListener(dialog));
            // The display is reported only after the image is cached and the dialog set up; the
            // response is ignored.
            dialog.reportCall = ServiceLocator.getService(EntranceIconService.class)
                    .reportIcon(dialog.adId);
            dialog.reportCall.enqueue(new EmptyCallback<>());
        }

        @Override
        public void onFailureImpl(DataSource<Void> dataSource) {
            // Without a cached image there is nothing to show, so the dialog is closed.
            AdDialog.this.dismiss();
        }
    }
}
