/*
 * Scans every image in MediaStore, newest first, and builds one album per bucket plus a combined
 * album holding every photo. Rows go through AlbumGrouper.addToAlbum, so bucket albums appear in
 * the order their newest photo is first met. The combined album is added last, and only when any
 * bucket exists. The list is posted via postValue, and a null cursor posts null.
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

// 相册列表加载器
public final class AlbumsLoader implements Runnable {
    public final AlbumGrouper grouper;
    public final Context context;
    public final MutableLiveData liveData;

    public AlbumsLoader(AlbumGrouper grouper, Context context, MutableLiveData liveData) {
        this.grouper = grouper;
        this.context = context;
        this.liveData = liveData;
    }

    @Override
    public final void run() {
        String[] projection = new String[]{"_id", "bucket_id", "bucket_display_name", "_data"};
        try (Cursor cursor = this.context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC")) {
            if (cursor == null) {
                this.liveData.postValue(null);
                return;
            }
            ArrayList albums = new ArrayList<>();
            AlbumModel albumModel = new AlbumModel();
            albumModel.albumId = "CLPMAllPhoto";
            albumModel.albumName = "全部图片";
            albumModel.photos = new ArrayList<>();
            int nameIndex = cursor.getColumnIndex("bucket_display_name");
            int bucketIdIndex = cursor.getColumnIndex("bucket_id");
            int dataIndex = cursor.getColumnIndex("_data");
            int idIndex = cursor.getColumnIndex("_id");
            while (cursor.moveToNext()) {
                String bucketName = cursor.getString(nameIndex);
                // Missing bucket names and ids get fallback values, so every row with a null
                // bucket id lands in one shared album.
                if (bucketName == null) {
                    bucketName = "其它";
                }
                String bucketId = cursor.getString(bucketIdIndex);
                if (bucketId == null) {
                    bucketId = "unknown";
                }
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(idIndex));
                String path = cursor.getString(dataIndex);
                if (path == null) {
                    path = "";
                }
                PhotoModel photoModel = new PhotoModel(path, uri, bucketName, bucketId);
                albumModel.photos.add(photoModel);
                // The same PhotoModel instance goes into both the combined album and its bucket
                // album. Example: rows A (bucket 1), B (bucket 2), C (bucket 1) give bucket 1 {A,
                // C} and bucket 2 {B}, then the combined album {A, B, C}.
                AlbumGrouper.addToAlbum(this.grouper, bucketId, bucketName, photoModel, albums);
            }
            // 有相册时，在末尾追加“全部图片”相册
            if (!albums.isEmpty()) {
                // Every row adds to albums, so albums is empty only when the query returned no
                // rows; in that case an empty list is posted.
                albums.add(albumModel);
            }
            this.liveData.postValue(albums);
        }
    }
}
