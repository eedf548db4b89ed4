/*
 * Adapter for the strip of photos already chosen in the picker. PhotoSelectListener appends to and
 * removes from the photos list and sends the matching insert and remove notifications; this
 * adapter only renders the items. Tapping an item opens the photo viewer through
 * SelectedPhotoClickListener.
 */
package photopick.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.facebook.drawee.view.SimpleDraweeView;

import calravik.picker.ScaleOptions;
import photopick.model.PhotoModel;

import java.util.ArrayList;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SelectedPhotoAdapter extends RecyclerView.Adapter  {
            public Activity activity;
            /**
             * Passed on to the photo viewer as its pick options.
             */
            public ScaleOptions options;


    @Override
    public int getItemCount() {
        return this.photos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectedPhotoAdapter.SelectedPhotoViewHolder viewHolder = (SelectedPhotoAdapter.SelectedPhotoViewHolder)holder;
        PhotoModel photo = this.photos.get(position);
        viewHolder.image.setImageURI(photo.uri);
        // Every item here is a chosen photo, so its view is always drawn in the selected state.
        viewHolder.itemView.setSelected(true);
        // A new listener per bind holds the holder, not a position, so the clicked index is read
        // when the tap happens.
        viewHolder.itemView.setOnClickListener((View.OnClickListener)(new SelectedPhotoClickListener(this, viewHolder)));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate( R.layout.clpm_item_selected_photo, parent, false);
        return new SelectedPhotoAdapter.SelectedPhotoViewHolder(view);
    }

    /**
     * Declared as ArrayList because SelectedPhotoClickListener passes it directly to
     * putParcelableArrayListExtra.
     */
    public ArrayList<PhotoModel> photos;

    public SelectedPhotoAdapter(Activity activity, ScaleOptions options) {
        super();
        this.activity = activity;
        this.options = options;
        this.photos = new ArrayList<>();
    }


    public static class SelectedPhotoViewHolder extends RecyclerView.ViewHolder {
        public final SimpleDraweeView image;

        public SelectedPhotoViewHolder(View itemView) {
            super(itemView);
            // The item layout's root view is the image itself
            SimpleDraweeView imageView = (SimpleDraweeView)itemView;
            this.image = imageView;

        }
    }
}
