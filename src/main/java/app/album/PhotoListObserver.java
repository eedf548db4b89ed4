/*
 * Receives the album posted by a photo loader and dismisses the loading dialog. On success it
 * clears the alert, replaces the grid adapter's photos and sets the screen title to the album
 * name.
 */
package app.album;

import androidx.lifecycle.Observer;

import com.dratetia.support.calravik.pickPhoto.CLPMMultiPhotoPickerActivity;

import photopick.model.AlbumModel;
import photopick.model.PhotoModel;
import photopick.ui.PhotoGridAdapter;

import java.util.List;

// 照片列表加载监听器
public final class PhotoListObserver implements Observer {
    public final CLPMMultiPhotoPickerActivity activity;

    public PhotoListObserver(CLPMMultiPhotoPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        AlbumModel albumModel = (AlbumModel) obj;
        this.activity.loadingDialog.dismiss();
        if (albumModel != null) {
            this.activity.alertView.reset();
            PhotoGridAdapter adapter = this.activity.photosAdapter;
            List<PhotoModel> photos = albumModel.photos;
            adapter.photos.clear();
            adapter.photos.addAll(photos);
            adapter.notifyDataSetChanged();
            this.activity.setTitle(albumModel.albumName);
            return;
        }
        // A null album from a failed query leaves the grid's current contents in place and only
        // shows the no-images alert.
        this.activity.alertView.showAlert("没有图片", 5);
    }
}
