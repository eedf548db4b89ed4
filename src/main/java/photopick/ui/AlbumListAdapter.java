/*
 * RecyclerView adapter that lists albums. onCreateViewHolder inflates a row and caches its cover
 * and name views in AlbumViewHolder. onBindViewHolder fills them from the album at that position
 * and attaches an AlbumClickListener. The album list starts empty and is filled from outside
 * through the public field, and the caller must notify the adapter after changing it.
 */
package photopick.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.recyclerview.widget.RecyclerView;

import com.dratetia.rentaria.R;
import com.dratetia.support.calravik.pickPhoto.CLPMAlbumsActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import calravik.picker.ScaleOptions;
import photopick.model.AlbumModel;

import java.util.ArrayList;
import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AlbumListAdapter extends RecyclerView.Adapter {
    public List<AlbumModel> albums;
    public ScaleOptions options;
    /**
     * Also read by AlbumClickListener, which starts the picker from this activity.
     */
    public CLPMAlbumsActivity activity;

    @Override
    public int getItemCount() {
        return this.albums.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder viewHolder = (AlbumViewHolder)holder;
        AlbumModel album = this.albums.get(position);
        // The label is a format string filled with the album name and the album's photo count.
        viewHolder.name.setText((CharSequence)this.activity.getString( R.string.clpm_album_name, new Object[]{album.albumName, album.photos.size()}));
        // The first photo is used as the cover, so every album must hold at least one photo;
        // get(0) throws on an empty list.
        viewHolder.cover.setImageURI(album.photos.get(0).uri);
        viewHolder.itemView.setOnClickListener((View.OnClickListener)(new AlbumClickListener(this, album)));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate( R.layout.clpm_item_album, parent, false);
        return new AlbumViewHolder(view);
    }

    public AlbumListAdapter(CLPMAlbumsActivity activity, ScaleOptions options) {
        super();
        this.activity = activity;
        this.options = options;
        this.albums = new ArrayList<>();
    }

    public static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView cover;
        public TextView name;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            SimpleDraweeView coverView = (SimpleDraweeView)itemView.findViewById( R.id.clpm_album_cover_iv);
            this.cover = coverView;
            TextView nameView = (TextView)itemView.findViewById( R.id.clpm_album_name_tv);
            this.name = nameView;
        }
    }
}
