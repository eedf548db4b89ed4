/*
 * Shows the payment certificate frame of the order detail screen, then loads the image named by
 * label into its certificate image view with all corners treated.
 */
package app.carservice.violation.pay;

import android.view.View;
import android.widget.ImageView;

import app.transform.ImageLoader;
import app.transform.LoadOptions;
import com.dratetia.module.carservice.ui.activity.violation_pay.PaymentOrderDetailActivity;

public class ImagePreviewClickListener implements View.OnClickListener {
    public final String label;
    public final PaymentOrderDetailActivity activity;

    public ImagePreviewClickListener(PaymentOrderDetailActivity activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View view) {
        // The frame is made visible before the load starts, so the target image view is on screen
        // when the loader fills it.
        activity.payCertificateFrame.setVisibility(View.VISIBLE);
        LoadOptions.CornerType cacheStrategy = LoadOptions.CornerType.ALL;
        ImageView imageView = activity.payCertificationImage;
        // Label is the load source. The other slots are positional booleans, zeros, nulls and two
        // Integer.MIN_VALUE entries, so their order must match the LoadOptions constructor
        // exactly.
        LoadOptions options = new LoadOptions(
                label,
                null,
                0,
                imageView,
                false,
                0,
                cacheStrategy,
                false,
                false,
                0,
                0,
                false,
                true, null, false,
                Integer.MIN_VALUE,
                Integer.MIN_VALUE,
                null,
                false,
                false, null, false, null
        );
        ImageLoader.loadIntoActivity(activity, options);
    }
}
