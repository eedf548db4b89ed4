/*
 * Loads every image from MediaStore, newest first, into one album with the fixed combined-album id
 * and name. The album is posted to the LiveData, and a null cursor posts null. Only the row id and
 * file path are read, so every photo is tagged with the combined album's id and name rather than
 * its own bucket.
 */
package app.album;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.MutableLiveData;

import photopick.model.AlbumModel;
import photopick.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

// 所有照片加载器
public final class AllPhotosLoader implements Runnable {
    public final AlbumGrouper grouper;
    public final Context context;
    public final MutableLiveData liveData;

    public AllPhotosLoader(AlbumGrouper grouper, Context context, MutableLiveData liveData) {
        this.grouper = grouper;
        this.context = context;
        this.liveData = liveData;
    }

    @Override
    public final void run() {
        String[] projection = new String[]{"_id", "_data"};
        try (Cursor cursor = this.context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC")) {
            if (cursor == null) {
                this.liveData.postValue(null);
                return;
            }
            AlbumModel albumModel = new AlbumModel();
            albumModel.albumId = "CLPMAllPhoto";
            albumModel.albumName = "全部图片";
            List<PhotoModel> photos = new ArrayList<>();
            albumModel.photos = photos;
            int idIndex = cursor.getColumnIndex("_id");
            int dataIndex = cursor.getColumnIndex("_data");
            while (cursor.moveToNext()) {
                // Each URI is the images collection URI with the row's _id appended.
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(idIndex));
                String path = cursor.getString(dataIndex);
                // A null path becomes an empty string instead of dropping the row.
                if (path == null) {
                    path = "";
                }
                String albumName = albumModel.albumName;
                String albumId = albumModel.albumId;
                photos.add(new PhotoModel(path, uri, albumName, albumId));
            }
            // With no rows the album is still posted, just with an empty photo list.
            this.liveData.postValue(albumModel);
        }
    }
}
