/*
 * Plain data holder for one album: its id, name and photo list.
 */
package photopick.model;

import androidx.annotation.RestrictTo;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AlbumModel {
    public String albumId;
    public String albumName;
    public List<PhotoModel> photos;
}
