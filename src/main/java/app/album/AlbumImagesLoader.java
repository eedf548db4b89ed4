/*
 * Runs a MediaStore images query for one bucket id, newest first, builds a single album from the
 * rows and posts it to the LiveData. Because postValue is used, run() can execute off the main
 * thread. A null cursor posts null so observers can show an empty state. Each photo carries its
 * file path, a content URI built from its row id, the bucket name and the requested album id.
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

// 相册图片加载器
public final class AlbumImagesLoader implements Runnable {
    public final AlbumGrouper grouper;
    public final Context context;
    public final String albumId;
    public final MutableLiveData liveData;

    public AlbumImagesLoader(AlbumGrouper grouper, Context context, String albumId, MutableLiveData liveData) {
        this.grouper = grouper;
        this.context = context;
        this.albumId = albumId;
        this.liveData = liveData;
    }

    @Override
    public final void run() {
        try (Cursor cursor = this.context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{"bucket_display_name", "_id", "_data"}, "bucket_id = ?", new String[]{this.albumId},
                        "date_added DESC")) {
            if (cursor == null) {
                this.liveData.postValue(null);
                return;
            }
            AlbumModel album = new AlbumModel();
            List<PhotoModel> photos = new ArrayList<>();
            album.albumId = this.albumId;
            album.photos = photos;
            int idIndex = cursor.getColumnIndex("_id");
            int nameIndex = cursor.getColumnIndex("bucket_display_name");
            int dataIndex = cursor.getColumnIndex("_data");
            while (cursor.moveToNext()) {
                String albumName = cursor.getString(nameIndex);
                String path = "";
                if (albumName == null) {
                    albumName = "";
                }
                // The content URI is the images collection URI with the row's _id appended.
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(idIndex));
                // A null data column falls back to an empty path rather than skipping the photo.
                String data = cursor.getString(dataIndex);
                if (data != null) {
                    path = data;
                }
                photos.add(new PhotoModel(path, uri, albumName, this.albumId));
                // The album name is overwritten on every row, so it ends as the last row's name;
                // with no rows it stays unset and the album is posted with an empty photo list.
                album.albumName = albumName;
            }
            this.liveData.postValue(album);
        }
    }
}
