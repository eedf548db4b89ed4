/*
 * Shows a list of photo URLs as image cells and opens a full-screen preview when one is tapped.
 * Each bind loads the URL through ImageLoader into the cell's ImageView and attaches a
 * RecordPhotoClickListener. That listener creates photoDialog on first use and reuses it for later
 * taps on any cell of this adapter.
 */
package app.feedback.photo;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.transform.ImageLoader;
import app.transform.LoadOptions;
import com.dratetia.rentaria.R;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<String> photoUrls;
    /**
     * Held here but created and written by RecordPhotoClickListener, so there is one dialog per
     * adapter.
     */
    public Dialog photoDialog;

    public PhotoAdapter(Context context, List<String> photoUrls) {
        this.context = context;
        this.photoUrls = photoUrls;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.clfb_feedback_record_photo_item, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null URL list counts as zero cells.
        return photoUrls == null ? 0 : photoUrls.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        String photoUrl = photoUrls.get(position);
        // A null or empty URL hides the whole cell container instead of showing a blank image, and
        // no new click listener is set for it.
        if (!TextUtils.isEmpty(photoUrl)) {
            viewHolder.container.setVisibility(View.VISIBLE);
            ImageLoader.loadInto(context, new LoadOptions(photoUrl, null, 0, viewHolder.photo, false, 0,
                    LoadOptions.CornerType.ALL, false, false, 0, 0, false, true, null, false,
                    Integer.MIN_VALUE, Integer.MIN_VALUE, null, false, false, null, false, null));
            // The listener captures this cell's URL, so the preview shows the photo that was
            // tapped.
            viewHolder.photo.setOnClickListener(new RecordPhotoClickListener(this, photoUrl));
        } else {
            viewHolder.container.setVisibility(View.GONE);
        }
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView photo;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fb_feedback_record_photo_ll);
            photo = itemView.findViewById(R.id.fb_feedback_record_photo_iv);
        }
    }
}
