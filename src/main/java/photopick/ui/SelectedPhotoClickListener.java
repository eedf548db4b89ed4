/*
 * Click handler for an item in the selected-photo strip. It hands the viewer the full selected
 * list plus the tapped index, so the viewer can page through all chosen photos.
 */
package photopick.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dratetia.support.calravik.pickPhoto.CLPMPhotoViewActivity;

import calravik.picker.ScaleOptions;
import photopick.model.PhotoModel;

import java.util.ArrayList;

public final class SelectedPhotoClickListener implements View.OnClickListener {

    public final SelectedPhotoAdapter adapter;

    public final SelectedPhotoAdapter.SelectedPhotoViewHolder holder;

    public SelectedPhotoClickListener(SelectedPhotoAdapter adapter, SelectedPhotoAdapter.SelectedPhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Opens the photo viewer at the tapped selected photo
        SelectedPhotoAdapter selectedAdapter = this.adapter;
        Activity activity = selectedAdapter.activity;
        ArrayList<PhotoModel> photos = selectedAdapter.photos;
        // The position is read at click time, so it stays correct after earlier items are removed;
        // it is -1 (NO_POSITION) if the item is leaving the list.
        int position = this.holder.getAdapterPosition();
        ScaleOptions pickOptions = selectedAdapter.options;
        Intent intent = new Intent(activity, CLPMPhotoViewActivity.class);
        intent.putParcelableArrayListExtra("photoData", photos);
        intent.putExtra("pickOptions", pickOptions);
        intent.putExtra("start_position", position);
        // Request code 1 identifies this result when the viewer returns.
        activity.startActivityForResult(intent, 1);
    }
}
