/*
 * Fresco drawee that stays GONE until an icon loads. loadUrl fetches the source URL through
 * EntranceIconService and hands the response to OperationViewCallback. When ImageSubscriber gets a
 * result, it sets the image, works out the size from the URL-parsed image dimensions and posts an
 * OperationViewShowTask after 500 ms. cancelLoad marks a reload that reloadIfPending replays with
 * the stored sourceUrl. Detaching cancels the request, clears posted tasks and closes the data
 * source.
 */
package com.dratetia.support.cloperationview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dratetia.rentaria.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Constructor;

import app.converter.ServiceLocator;
import app.operation.ad.EntranceIconService;
import app.operation.ad.IconResponse;
import app.operation.ad.ImageSize;
import app.operation.ad.ImageUtils;
import app.operation.ad.NewsUrlOpener;
import app.operation.ad.OperationViewCallback;
import app.operation.ad.OperationViewShowTask;
import app.operation.ad.UrlOpenListener;
import app.support.base.update.AppUtils;

import com.facebook.datasource.DataSource;

import retrofit2.Call;

/**
 * Class {@code OperationView}是运营位View，用于加载运营位图片。
 *
 */

public class OperationView extends SimpleDraweeView {

    public Context context;

    /**
     * Pixel width, from styleable index 4 or 50 dp by default.
     */
    public int width;

    /**
     * 0 means height is derived from width; a nonzero height makes width the derived side instead.
     */
    public int height;

    public String imageUrl;

    public String sourceUrl;

    public int displayMode;

    public boolean autoLoad;

    public UrlOpenListener provider;

    /**
     * 调用{@link #cancelLoad()}时设置为true；
     * 调用{@link #reloadIfPending()}时，若该值为true则重新加载，加载后置为false。
     */
    public boolean pendingReload;

    public Call<IconResponse> request;

    /**
     * Main-looper handler for the delayed show task; onDetachedFromWindow removes all of its
     * messages.
     */
    public Handler handler;
    public DataSource<Void> dataSource;

    public String linkUrl;
    public String fallbackUrl;
    public final ImageSubscriber imageSubscriber = new ImageSubscriber();

    public OperationView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        // Only a successful image result makes the view VISIBLE, and that in turn stops loadUrl
        // from fetching again.
        this.setVisibility(GONE);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.OperationView, 0, 0);
        // Styleable indexes read: 4 width, 3 height, 6 provider class, 5 source URL, 1 display
        // mode, 0 auto-load.
        this.width = a.getDimensionPixelSize(4, AppUtils.dpToPxSystemInt(50.0F));
        this.height = a.getDimensionPixelSize(3, 0);
        String providerName = a.getString(6);
        if (!TextUtils.isEmpty(providerName)) {
            try {
                // The named class needs a public no-arg constructor and must implement
                // UrlOpenListener. Any failure, a ClassCastException included, is swallowed, and
                // getDefaultProvider then supplies NewsUrlOpener.
                Class clazz = Class.forName(providerName);
                Constructor constructor = clazz.getConstructor();
                provider = (UrlOpenListener) constructor.newInstance();
            } catch (Exception ignored) {
            }
        }
        if (provider == null) {
            provider = getDefaultProvider();
        }
        sourceUrl = a.getString(5);
        displayMode = a.getInt(1, 0);
        autoLoad = a.getBoolean(0, false);
        handler = new Handler(Looper.getMainLooper());
        if (!TextUtils.isEmpty(sourceUrl)) {
            loadUrl(sourceUrl);
        }
        a.recycle();
    }


    public class ImageSubscriber extends com.facebook.datasource.BaseDataSubscriber<Void> {

        @Override
        public void onFailureImpl(DataSource<Void> dataSource) {
            setVisibility(GONE);
        }

        @Override
        public void onNewResultImpl(DataSource<Void> source) {
            // Width and height are zeroed before the view is shown, so it takes no space until the
            // delayed task, which receives the computed size, runs.
            ViewGroup.LayoutParams layoutParams = OperationView.this.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.width = 0;
            OperationView.this.setLayoutParams(layoutParams);
            OperationView.this.setVisibility(VISIBLE);
            setImageURI(imageUrl);
            ImageSize imageSize = ImageUtils.parseImageSize(imageUrl);
            // Example: width 150 and a parsed 300x100 image give height 150*100/300 = 50. Height
            // then stays nonzero, so later results keep that height and recompute width.
            if (height == 0) {
                height = (int) (((float) width) * imageSize.height / imageSize.width);
            } else {
                width = (int) (((float) height) * imageSize.width / imageSize.height);
            }
            handler.postDelayed(new OperationViewShowTask(OperationView.this, width, height), 500);
        }
    }

    /**
     * 刷新运营位图片。
     */
    public void loadUrl(String url) {
        // sourceUrl is stored even on an early return, so reloadIfPending retries the latest URL.
        sourceUrl = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (getVisibility() == VISIBLE) {
            return;
        }
        EntranceIconService iconService = ServiceLocator.create(EntranceIconService.class);
        // Each call overwrites request, so only the newest request can be cancelled.
        request = iconService.fetchIcon(sourceUrl);
        request.enqueue(new OperationViewCallback(this));
    }

    /**
     * 取消加载运营位图片。
     */
    public void cancelLoad() {
        if (request != null) {
            request.cancel();
        }
        // Set even when no request exists, so the next reloadIfPending calls loadUrl.
        pendingReload = true;
    }

    @NonNull
    public UrlOpenListener getDefaultProvider() {
        return new NewsUrlOpener();
    }

    /**
     * 重新加载。
     */
    public void reloadIfPending() {
        if (pendingReload) {
            loadUrl(sourceUrl);
            pendingReload = false;
        }
    }

    public void setProvider(@NonNull UrlOpenListener provider) {
        this.provider = provider;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (request != null) {
            request.cancel();
        }
        handler.removeCallbacksAndMessages(null);
        if (dataSource != null) {
            dataSource.close();
        }
    }

    /**
     * While hidden, only the stored width changes, and the next image result uses it. While
     * visible with an image, the size is applied at once: width 200 and a 400x100 image give
     * height 50, and a computed height of 0 keeps the old height.
     */
    public void setDefaultWidth(int width) {
        this.width = width;
        if (getVisibility() == VISIBLE) {
            if (imageUrl == null || imageUrl.isEmpty()) {
                reloadIfPending();
            } else {
                ImageSize imageSize = ImageUtils.parseImageSize(imageUrl);
                int defaultHeight = (int) ((float) this.width * imageSize.height / imageSize.width);
                ViewGroup.LayoutParams lp = getLayoutParams();
                lp.width = this.width;
                if (defaultHeight != 0) {
                    lp.height = defaultHeight;
                }
                setLayoutParams(lp);
            }
        }
    }
}
