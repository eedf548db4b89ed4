/*
 * Opens a full-screen preview of one photo for PhotoAdapter2. The dialog is built only on the
 * first tap and stored on the parent, so later taps from any row reuse it. Each tap loads its own
 * URL into the dialog's ImageView before showing it.
 */
package app.feedback.photo;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.transform.ImageLoader;
import app.transform.LoadOptions;
import com.dratetia.rentaria.R;

public class PhotoPreviewClickListener implements View.OnClickListener {
    public final PhotoAdapter2 parent;
    public final String url;

    public PhotoPreviewClickListener(PhotoAdapter2 parent, String imageUrl) {
        this.parent = parent;
        this.url = imageUrl;
    }

    @Override
    public void onClick(View view) {
        if (parent.dialog == null) {
            parent.dialog = new Dialog(parent.context, R.style.clfb_NoBackDialog);
            parent.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            parent.dialog.setContentView(R.layout.clfb_dialog_show_photo);

            LinearLayout llAll = parent.dialog.findViewById(R.id.fb_feedback_photo_review_ll);
            // Tapping anywhere on the preview's root layout closes it.
            llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    parent.dialog.dismiss();
                }
            });
        }
        // Looked up on every tap because the dialog may have been created by an earlier tap.
        ImageView imageView = parent.dialog.findViewById(R.id.fb_feedback_photo_review_iv);
        ImageLoader.loadInto(parent.context, new LoadOptions(url, null, 0, imageView, false, 0,
                LoadOptions.CornerType.ALL, false, false, 0, 0, false, true, null, false,
                Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
        parent.dialog.show();
    }
}
