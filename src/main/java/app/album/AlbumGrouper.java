/*
 * Groups photos into albums keyed by album id, appending to an existing album's photo list or
 * creating a one-photo album at the end of the list.
 */
package app.album;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import photopick.model.AlbumModel;
import photopick.model.PhotoModel;

// 相册分组工具类
public final class AlbumGrouper {
    // 将照片放入同 id 的相册，没有则新建相册加入列表
    public static final void addToAlbum(AlbumGrouper albumGrouper, String albumId, String albumName, PhotoModel photoModel, List albums) {
        // Linear scan with a null-safe id comparison, so the first album whose id matches gets the
        // photo and no second album with that id is created.
        for (AlbumModel next : (List<AlbumModel>) albums) {
            if (Objects.equals(next.albumId, albumId)) {
                next.photos.add(photoModel);
                return;
            }
        }
        ArrayList<PhotoModel> photos = new ArrayList<>();
        photos.add(photoModel);
        AlbumModel albumModel = new AlbumModel();
        albumModel.albumId = albumId;
        albumModel.albumName = albumName;
        albumModel.photos = photos;
        albums.add(albumModel);
    }
}
