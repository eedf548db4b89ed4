/*
 * Adapter for a thumbnail strip under a ViewPager. Each SelectablePhoto becomes a thumbnail whose
 * highlight follows its selected flag, and tapping one moves the pager to the same index through
 * ThumbnailClickListener. It reuses the selected-photo layout and SelectedPhotoViewHolder from
 * SelectedPhotoAdapter.
 */
package photopick.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratetia.rentaria.R;

import photopick.model.SelectablePhoto;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailStripAdapter extends RecyclerView.Adapter {
    public List<SelectablePhoto> items;
    public Context context;

    /**
     * Read by ThumbnailClickListener on every tap.
     */
    public ViewPager pager;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectedPhotoAdapter.SelectedPhotoViewHolder viewHolder = (SelectedPhotoAdapter.SelectedPhotoViewHolder)holder;
        SelectablePhoto photo = this.items.get(position);
        viewHolder.image.setImageURI(photo.photo.uri);
        // Unlike in SelectedPhotoAdapter, the highlight comes from the item's flag, so the caller
        // must change the flag and rebind to move it.
        viewHolder.itemView.setSelected(photo.selected);
        viewHolder.itemView.setOnClickListener((View.OnClickListener)(new ThumbnailClickListener(this, viewHolder)));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.clpm_item_selected_photo, parent, false);
        return new SelectedPhotoAdapter.SelectedPhotoViewHolder(view);
    }

    public ThumbnailStripAdapter(Context context, ViewPager pager) {
        super();
        this.context = context;
        this.pager =pager;
        this.items = new ArrayList<>();
    }



}
