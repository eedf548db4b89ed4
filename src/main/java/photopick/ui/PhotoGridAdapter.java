/*
 * Grid adapter for the photos of one album in the multi-photo picker. Each bound cell shows the
 * photo and a selector tick, and a click goes to a PhotoSelectListener. That listener updates this
 * adapter's selectedCount and the activity's selected list. The tick state is derived from the
 * activity's selectedPhotos on each bind, while selectedCount is a separate counter kept by the
 * listener.
 */
package photopick.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.support.calravik.pickPhoto.CLPMMultiPhotoPickerActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import calravik.picker.ScaleOptions;
import photopick.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class PhotoGridAdapter extends RecyclerView.Adapter  {
    public CLPMMultiPhotoPickerActivity activity;
    public ScaleOptions options;
    /**
     * Count of photos selected through this grid; PhotoSelectListener compares it with the limit
     * and changes it by one on each accepted click.
     */
    public int selectedCount;

    @Override
    public int getItemCount() {
        return this.photos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder viewholder = (PhotoViewHolder)holder;
        // The tick lookup below uses contains, which relies on PhotoModel.equals, so a photo shows
        // as ticked if any selected entry has the same four fields.
        PhotoModel photo = this.photos.get(position);
        viewholder.image.setImageURI(photo.uri);
        // A reused row shows the tick of the photo it now holds.
        viewholder.selector.setSelected(this.activity.selectedPhotos.contains(photo));
        viewholder.image.setOnClickListener((View.OnClickListener)(new PhotoSelectListener(this, viewholder, photo)));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.clpm_item_pick_multi_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    /**
     * Filled from outside and starts empty, so the grid shows nothing until the caller adds photos
     * and notifies.
     */
    public List<PhotoModel> photos;

    public PhotoGridAdapter(CLPMMultiPhotoPickerActivity activity, ScaleOptions options) {
        super();
        this.activity = activity;
        this.options = options;
        this.photos = new ArrayList<>();
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView image;
        public ImageView selector;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            SimpleDraweeView imageView = (SimpleDraweeView)itemView.findViewById( R.id.clpm_image_iv);
            this.image = imageView;
            ImageView selectorView = (ImageView)itemView.findViewById( R.id.clpm_selector_iv);
            this.selector = selectorView;
        }
    }
}
