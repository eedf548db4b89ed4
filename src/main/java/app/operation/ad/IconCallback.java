/*
 * Retrofit callback for the icon fetch started by IconFetchTask. It copies the response URLs into
 * the dialog and starts a Fresco disk-cache prefetch of the image. The dialog's ShowSubscriber
 * then takes over.
 */
package app.operation.ad;

import android.text.TextUtils;
import android.view.View;

import app.common.Logger2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IconCallback implements Callback<IconResponse> {

    public final AdDialog dialog;

    public IconCallback(AdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<IconResponse> call, Response<IconResponse> response) {
        IconResponse body = response.body();
        boolean contextAlive = ImageUtils.isContextAlive(dialog.context);
        // The dialog is filled only when the hosting context is still usable and the data type is
        // the string "2". Any other type, a missing body or missing data leaves the dialog hidden
        // and unfilled.
        if (contextAlive && body != null && body.getData() != null && TextUtils.equals(body.getData().getType(), "2")) {
            dialog.imageUrl = body.getData().getUrl();
            // The names cross over: the dialog's linkUrl gets the deeplink field and its deepLink
            // gets the link field.
            dialog.linkUrl = body.getData().deeplink;
            dialog.deepLink = body.getData().getLink();

            // The DataSource is kept on the dialog, and its subscriber is run on the UI thread so
            // it can show and resize views.
            dialog.dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().prefetchToDiskCache(com.facebook.imagepipeline.request.ImageRequest.fromUri(dialog.imageUrl), null);
            dialog.dataSource.subscribe(dialog.subscriber, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
            // The opt-out row stays hidden unless the server sends text for it.
            if (!TextUtils.isEmpty(body.getData().promotionNameText)) {
                dialog.disableContainer.setVisibility(View.VISIBLE);
                dialog.disableText.setText(body.getData().promotionNameText);
            }
        }
    }

    @Override
    public void onFailure(Call<IconResponse> call, Throwable t) {
        // A failed fetch is only logged; the dialog is never shown.
        Logger2.error(t.getMessage());
    }
}
