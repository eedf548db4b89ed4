/*
 * Click handler bound to one album row. It starts the multi-photo picker for that album and passes
 * the album id and the adapter's shared ScaleOptions as extras.
 */
package photopick.ui;

import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.dratetia.support.calravik.pickPhoto.CLPMMultiPhotoPickerActivity;

import calravik.picker.ScaleOptions;
import photopick.model.AlbumModel;

public final class AlbumClickListener implements View.OnClickListener {

    public final AlbumListAdapter      adapter;

    public final AlbumModel          album;

    public AlbumClickListener(
            AlbumListAdapter adapter, AlbumModel album) {
        this.adapter = adapter;
        this.album = album;
    }

    @Override
    public final void onClick(View v) {
        // Opens the multi-photo picker for the tapped album
        ComponentActivity activity = this.adapter.activity;
        String id = this.album.albumId;
        ScaleOptions options = this.adapter.options;
        String albumId = id;
        ScaleOptions pickOptions = options;
        Intent intent = new Intent(activity, CLPMMultiPhotoPickerActivity.class);
        intent.putExtra("albumId", albumId);
        intent.putExtra("pickOptions", pickOptions);
        // The extra keys "albumId" and "pickOptions" are the names the receiving activity must
        // read, and request code 1 identifies this result when it comes back.
        activity.startActivityForResult(intent, 1);

    }
}
