/*
 * Opens a full-screen preview of a record photo for PhotoAdapter. The dialog is created on the
 * first tap and stored in the adapter's photoDialog, so every cell of that adapter shares it. Each
 * tap loads its own URL into the dialog's ImageView and shows it, and a tap on the root layout
 * dismisses it.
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

public class RecordPhotoClickListener implements View.OnClickListener {
    public final PhotoAdapter adapter;
    public final String url;

    public RecordPhotoClickListener(PhotoAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        if (adapter.photoDialog == null) {
            adapter.photoDialog = new Dialog(adapter.context, R.style.clfb_NoBackDialog);
            adapter.photoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            adapter.photoDialog.setContentView(R.layout.clfb_dialog_show_photo);

            LinearLayout llAll = adapter.photoDialog.findViewById(R.id.fb_feedback_photo_review_ll);
            llAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapter.photoDialog.dismiss();
                }
            });
        }
        // Read each time because the dialog may come from an earlier tap on another cell.
        ImageView imageView = adapter.photoDialog.findViewById(R.id.fb_feedback_photo_review_iv);
        ImageLoader.loadInto(adapter.context, new LoadOptions(url, null, 0, imageView, false, 0,
                LoadOptions.CornerType.ALL, false, false, 0, 0, false, true, null, false,
                Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
        adapter.photoDialog.show();
    }
}
