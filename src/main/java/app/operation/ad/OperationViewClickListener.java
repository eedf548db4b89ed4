/*
 * Tap handler for an OperationView. A non-empty linkUrl goes to DeepLinkHandler. Otherwise the
 * view's provider receives fallbackUrl and sourceUrl.
 */
package app.operation.ad;

import android.view.View;

import com.dratetia.support.cloperationview.OperationView;

public class OperationViewClickListener implements View.OnClickListener {

    public final OperationView operationView;

    public OperationViewClickListener(OperationView operationView) {
        this.operationView = operationView;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens only when both links are null. An empty linkUrl with a null fallbackUrl
        // still reaches the provider with null.
        if ((this.operationView.fallbackUrl == null
                && this.operationView.linkUrl == null)) {
            return;
        }
        if (this.operationView.linkUrl != null && !this.operationView.linkUrl.isEmpty()) {
            DeepLinkHandler.open(this.operationView.getContext(), this.operationView.linkUrl);
        } else {
            this.operationView.provider.openUrl2(this.operationView.context, this.operationView.fallbackUrl, this.operationView.sourceUrl);
        }
    }
}
