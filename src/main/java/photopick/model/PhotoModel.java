/*
 * Immutable value type for one photo that can travel between screens inside a Parcel; the photo
 * viewer intent carries a list of them. The constructor rejects nulls. writeToParcel writes the
 * four fields in a fixed order, and CREATOR reads them back in that same order, so both sides must
 * change together. equals and hashCode compare all four fields, which lets selection lists find a
 * photo by value rather than by instance.
 */
package photopick.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.JvmField;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PhotoModel implements Parcelable {
    @NotNull
    public final String path;
    @NotNull
    public final Uri uri;
    @NotNull
    public final String albumName;
    @NotNull
    public final String albumId;
    /**
     * Android looks this static field up by name to rebuild instances; it is assigned once in the
     * static block below.
     */
    @JvmField
    @NotNull
    public static final Parcelable.Creator<PhotoModel> CREATOR;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    @Override
    @NotNull
    public String toString() {
        return "CLPMAlbumPhotoModel(path=" + this.path + ", uri=" + this.uri + ", albumName=" + this.albumName + ", albumId=" + this.albumId + ")";
    }

    public PhotoModel(@NotNull String path, @NotNull Uri uri, @NotNull String albumName, @NotNull String albumId) {
        super();
        // Each check throws if its argument is null, so every field holds a non-null value after
        // construction.
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(albumName, "albumName");
        Intrinsics.checkNotNullParameter(albumId, "albumId");
        this.path = path;
        this.uri = uri;
        this.albumName = albumName;
        this.albumId = albumId;
    }

    static {
        // Missing values read from the parcel fall back to empty ones
        Creator creator = new Creator() {
            @Override
            @NotNull
            public PhotoModel createFromParcel(@NotNull Parcel source) {
                Intrinsics.checkNotNullParameter(source, "source");
                String value = source.readString();
                if (value == null) {
                    value = "";
                }

                String path = value;
                // Uri is itself Parcelable, so it is read with its own class loader to match the
                // writeParcelable call in writeToParcel.
                Uri parcelUri = (Uri)source.readParcelable(Uri.class.getClassLoader());
                if (parcelUri == null) {
                    parcelUri = Uri.EMPTY;
                    Intrinsics.checkExpressionValueIsNotNull(parcelUri, "Uri.EMPTY");
                }

                Uri uri = parcelUri;
                value = source.readString();
                if (value == null) {
                    value = "";
                }

                String albumName = value;
                String albumId = source.readString();
                if (albumId == null) {
                    albumId = "";
                }

                return new PhotoModel(path, uri, albumName, albumId);
            }

            @Override
            @NotNull
            public PhotoModel[] newArray(int size) {
                return new PhotoModel[size];
            }
        };
        CREATOR = creator;
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        // The order here must match createFromParcel (path, uri, albumName, albumId); a mismatch
        // would read values into the wrong fields.
        dest.writeString(this.path);
        // Flag 0 passes no write options for the Uri.
        dest.writeParcelable(this.uri, 0);
        dest.writeString(this.albumName);
        dest.writeString(this.albumId);
    }


    @Override
    public boolean equals(@Nullable Object obj) {
        // The same instance is equal at once; otherwise every field must match, so two separately
        // built photos with the same path, uri and album are equal.
        if (this != obj) {
            if (obj instanceof PhotoModel) {
                PhotoModel other = (PhotoModel)obj;
                if (Intrinsics.areEqual(this.path, other.path) && Intrinsics.areEqual(this.uri, other.uri) && Intrinsics.areEqual(this.albumName, other.albumName) && Intrinsics.areEqual(this.albumId, other.albumId)) {
                    return true;
                }

                return false;
            }

            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String pathValue = this.path;
        // Standard 31-multiplier combine: with field hashes a, b, c, d the result is ((a*31 +
        // b)*31 + c)*31 + d, so the order of the fields affects the hash.
        int pathHash = (pathValue != null ? pathValue.hashCode() : 0) * 31;
        Uri uriValue = this.uri;
        int uriHash = (pathHash + (uriValue != null ? uriValue.hashCode() : 0)) * 31;
        String text = this.albumName;
        int albumNameHash = (uriHash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.albumId;
        return albumNameHash + (text != null ? text.hashCode() : 0);
    }

}
