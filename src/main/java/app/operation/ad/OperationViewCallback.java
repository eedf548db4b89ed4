/*
 * Retrofit callback that fills an OperationView from the icon response. It stores the link, image
 * URL and deeplink, then starts a Fresco disk-cache prefetch. The view's imageSubscriber receives
 * the result on the UI thread. Unlike IconCallback, it does not check the data type.
 */
package app.operation.ad;

import com.dratetia.support.cloperationview.OperationView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OperationViewCallback implements Callback<IconResponse> {

    public final OperationView operationView;

    public OperationViewCallback(OperationView operationView) {
        this.operationView = operationView;
    }

    @Override
    public void onResponse(Call<IconResponse> call, Response<IconResponse> response) {
        IconResponse body = response.body();
        boolean contextAlive = ImageUtils.isContextAlive(this.operationView.context);
        if (contextAlive && body != null && body.getData() != null) {
            // Same field crossing as the dialog: link becomes fallbackUrl and deeplink becomes
            // linkUrl.
            this.operationView.fallbackUrl = body.getData().getLink();
            this.operationView.imageUrl = body.getData().getUrl();
            this.operationView.linkUrl = body.getData().deeplink;

            this.operationView.dataSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().prefetchToDiskCache(com.facebook.imagepipeline.request.ImageRequest.fromUri(this.operationView.imageUrl), null);
            this.operationView.dataSource.subscribe(this.operationView.imageSubscriber, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());

            // The click handler is attached only after data arrives, so a tap before then does
            // nothing.
            if (this.operationView.context != null) {
                this.operationView.setOnClickListener(new OperationViewClickListener(this.operationView));
            }
        }
    }

    /**
     * A failed request changes nothing on the view.
     */
    @Override
    public void onFailure(Call<IconResponse> call, Throwable t) {

    }
}
