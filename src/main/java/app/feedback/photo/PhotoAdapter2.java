/*
 * Drives a fixed four-slot photo grid. Slots that hold a path show a rounded thumbnail with
 * preview and delete handlers, the slot at addIndex shows an add button, and the rest stay
 * invisible. The adapter also serves as shared state for its click listeners: they read context,
 * addIndex and popupWindow from it and write source to record whether a photo came from the camera
 * or the picker. photoPaths and addIndex are set from outside, and the adapter must be notified
 * after they change before the slots redraw.
 */
package app.feedback.photo;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.transform.ImageLoader;
import app.transform.LoadOptions;

import com.dratetia.rentaria.R;
import com.dratetia.module.feedback.FillFeedbackActivity;

import java.util.ArrayList;

public class PhotoAdapter2 extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<String> photoPaths;

    // position of the "add photo" slot
    public int addIndex;

    /**
     * Shared by the camera, pick and dismiss listeners, which each close it after acting.
     */
    public PopupWindow popupWindow;
    public RecyclerView recyclerView;
    public FillFeedbackActivity.PhotoChangeListener listener;
    public Dialog dialog;
    /**
     * Written by the listeners as camera or pick just before a picker starts.
     */
    public String source;

    public PhotoAdapter2(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(LayoutInflater.from(context).inflate(R.layout.clfb_feedback_photos_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        LoadOptions.CornerType corner = LoadOptions.CornerType.ALL;
        String path = null;
        // Guards against a null, empty or short list, so positions past the last path fall through
        // with a null path.
        if (photoPaths != null && !photoPaths.isEmpty() && photoPaths.size() > position) {
            path = photoPaths.get(position);
        }
        // Example: with two paths and addIndex 2, slots 0 and 1 show photos, slot 2 shows the add
        // button and slot 3 is hidden.
        if (!TextUtils.isEmpty(path)) {
            // Views are recycled, so a holder that was hidden or showed the add button has to be
            // made visible again here.
            viewHolder.itemLayout.setVisibility(View.VISIBLE);
            viewHolder.photoLayout.setVisibility(View.VISIBLE);
            viewHolder.addLayout.setVisibility(View.GONE);
            // Converts 8dp to pixels with the system display metrics, for example 16 pixels at
            // density 2.0.
            int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    8, Resources.getSystem().getDisplayMetrics());
            ImageView photoView = viewHolder.photoView;
            LoadOptions options = new LoadOptions(path, null, 0, photoView, false, radius, corner, false, false, 0, 0,
                    false, true, null, false, Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null);
            ImageLoader.loadInto(context, options);
            // Listeners are re-attached on every bind so that a recycled view never keeps the path
            // of an earlier slot.
            viewHolder.photoView.setOnClickListener(new PhotoPreviewClickListener(PhotoAdapter2.this, path));
            viewHolder.deleteButton.setOnClickListener(new RemovePhotoClickListener(PhotoAdapter2.this, path));
        } else if (position == addIndex) {
            viewHolder.itemLayout.setVisibility(View.VISIBLE);
            viewHolder.addLayout.setVisibility(View.VISIBLE);
            viewHolder.photoLayout.setVisibility(View.GONE);
            viewHolder.addLayout.setOnClickListener(new PickPhotoClickListener(PhotoAdapter2.this));
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space in the grid.
            viewHolder.itemLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The grid always has four slots, whatever the size of photoPaths.
        return 4;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout itemLayout;
        public RelativeLayout addLayout;
        public ImageView photoView;
        public ImageView deleteButton;
        public RelativeLayout photoLayout;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.itemLayout = itemView.findViewById(R.id.fb_feedback_photo_item_rl);
            this.addLayout = itemView.findViewById(R.id.fb_feedback_photo_item_add_rl);
            this.photoView = itemView.findViewById(R.id.fb_feedback_photo_view_iv);
            this.deleteButton = itemView.findViewById(R.id.fb_feedback_photo_item_delete);
            this.photoLayout = itemView.findViewById(R.id.fb_feedback_photo_view_rl);
        }

    }

}
